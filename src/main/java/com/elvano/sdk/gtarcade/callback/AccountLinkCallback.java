/*
 * Receives the outcome of an account link: success, or a failure code and message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface AccountLinkCallback{
    void onSuccess();
    void onFailed(int code, String msg);
}
