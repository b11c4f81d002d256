package com.mellerel.bcore.platform.internal.callback;

public interface IOrderCallback {
    void onFinish(int code, String msg, String orderId);
}
