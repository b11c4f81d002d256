package com.mellerel.framework.platform;

public interface IVerifyCallBack {
    void callBack(int code, String msg);
}
