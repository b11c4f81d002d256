/*
 * Login listener: AuthInfo for a login or an account switch, else an error code and text.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 登录回调接口
 * 
 */
public interface LoginCallback {
    public void onSuccess(AuthInfo info);

    public void onSwitchSuccess(AuthInfo info);

    public void onFailed(int errorCode, String errorInfo);
}
