/*
 * Receives a bind-email outcome as a flag, a data string and a message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface BindEmailCallback {
    void onBindEmail(boolean result, String data,String msg);
}
