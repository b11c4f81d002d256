/*
 * Adapts the order-result callback to IGetOrderIdCallBack, passing code, message and order id
 * through unchanged; if no callback was given, the result is dropped.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.callback.IOrderCallback;

final class GetOrderIdCallBackAdapter implements IOrderCallback {
    final IGetOrderIdCallBack callBack;

    GetOrderIdCallBackAdapter(IGetOrderIdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFinish(int code, String msg, String orderId) {
        if (callBack != null) {
            callBack.callBack(code, msg, orderId);
        }
    }
}
