/*
 * Third-party sign-in listener that gets an OAuthUser on success, otherwise a failure message.
 */
package com.elvano.sdk.gtarcade.common.oauth;

public interface LoginThirdCallback {

	void onSuccess(OAuthUser user);

	void onFailure(String msg);
}
