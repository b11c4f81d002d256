package com.elvano.sdk.gtarcade.module.login;

public interface onLoginErrorListener {
  void onError(int errCode, String errMsg);
}
