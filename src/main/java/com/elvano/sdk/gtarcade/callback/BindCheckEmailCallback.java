/*
 * Receives a bind check's boolean result together with the email string.
 */
package com.elvano.sdk.gtarcade.callback;

public interface BindCheckEmailCallback {
    void onBindCheck(boolean result,String email);
}
