/*
 * Adapts the verify result callback to IVerifyCallBack, forwarding code and message as they are; a
 * null callback drops the result.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;

final class VerifyCallBackAdapter implements IVerifyCallback {
    final IVerifyCallBack callBack;

    VerifyCallBackAdapter(IVerifyCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFinish(int code, String msg) {
        if (callBack != null) {
            callBack.callBack(code, msg);
        }
    }
}
