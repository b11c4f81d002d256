package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.callback.IOrderCallback;

final class MelleRelComImplClosure2 implements IOrderCallback {
    final IGetOrderIdCallBack callBack;

    MelleRelComImplClosure2(IGetOrderIdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFinish(int code, String msg, String orderId) {
        if (callBack != null) {
            callBack.callBack(code, msg, orderId);
        }
    }
}
