package com.mellerel.bcore.platform.internal.callback;

public interface IVerifyCallback {
    void onFinish(int code, String msg);
}
