/*
 * Callback interface reporting a login failure as an integer code plus message.
 */
package com.elvano.sdk.gtarcade.module.login;

public interface OnLoginErrorListener {
  void onError(int errCode, String errMsg);
}
