/*
 * Receives the result of a logout: either success, or a failure code with a message.
 */
package com.elvano.sdk.gtarcade.module.exit;

public interface LogoutCallback {
    public void onSuccess();

    public void onFailed(int code, String msg);
}
