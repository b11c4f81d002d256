/*
 * Singleton entry point for order-consume mode. init reads "pay_mode" and starts a background
 * looper with a PayHandler only when that value is "2". enterGame, pay and consume then post codes
 * 16, 32 and 48 to that handler, and they do nothing until init has created it. The handler's
 * polling feeds backOrders, which reports only order IDs not seen before in this process. exit
 * clears the queue and stops the thread, and a later init builds a new one.
 */
package com.mellerel.bcore.platform.internal.api.pay;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.mellerel.bcore.platform.PlatformCallback;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.ArrayList;
import java.util.List;

public class PayApi {
    private static final String ORDER_CONSUME = "2";
    private PayHandler mHandler;
    /**
     * Only init sets this, and nothing clears it, so consume mode stays on for the rest of the
     * process once enabled.
     */
    private boolean isConsume = false;
    /**
     * Holds every order ID ever reported. backOrders checks it to drop repeats, and nothing
     * removes entries.
     */
    private List<Object> orders = new ArrayList();

    private static class InstanceImpl {
        private static final PayApi mInstance = new PayApi();

        private InstanceImpl() {
        }
    }

    public static PayApi get() {
        return InstanceImpl.mInstance;
    }

    public void init() {
        BCoreLog.d("----------");
        BCoreLog.d("init");
        if ("2".equals(ConfigHandler.getInstance().getConfigInfo("pay_mode", "1"))) {
            this.isConsume = true;
        }
        BCoreLog.v("pay_mode-" + this.isConsume);
        // The null check keeps a repeated init from starting a second thread.
        if (this.isConsume && this.mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("OrderConsumeModeHandler");
            handlerThread.start();
            this.mHandler = new PayHandler(handlerThread.getLooper());
        }
    }

    public void enterGame() {
        BCoreLog.d("----------");
        BCoreLog.d("enterGame");
        if (this.isConsume && this.mHandler != null) {
            this.mHandler.launch(16, null);
        }
    }

    public void pay() {
        BCoreLog.d("----------");
        BCoreLog.d("pay");
        if (this.isConsume && this.mHandler != null) {
            this.mHandler.launch(32, null);
        }
    }

    public void consume(String orderId) {
        BCoreLog.d("----------");
        BCoreLog.d("consume");
        if (this.isConsume && !TextUtils.isEmpty(orderId) && this.mHandler != null) {
            this.mHandler.launch(48, orderId);
        }
    }

    public void exit() {
        if (this.mHandler != null) {
            // Pending messages are dropped before the looper quits. The field is then cleared so a
            // later init can start a new thread.
            this.mHandler.exit();
            this.mHandler.getLooper().quitSafely();
            this.mHandler = null;
        }
    }

    public void backOrders(String orderList) {
        BCoreLog.d("backOrders");
        if (!TextUtils.isEmpty(orderList)) {
            JSONArray list = JsonUtils.parseArray(orderList);
            if (list != null && list.size() > 0) {
                StringBuffer order = new StringBuffer();
                for (Object id : list) {
                    if (this.orders.contains(id)) {
                        BCoreLog.v("order exist：" + id);
                    } else {
                        this.orders.add(id);
                        order.append("|").append(id);
                    }
                }
                // Drops the leading separator. For example, if a is already known and the list is
                // a, b, c, the buffer holds "|b|c" and this gives "b|c". If every ID was already
                // known, the result is empty and no callback fires.
                String realId = order.toString().replaceFirst("\\|", "");
                if (!TextUtils.isEmpty(realId)) {
                    PlatformCallback.getInstance().extraResult("purchases", 1, "success", realId);
                }
            }
        }
    }
}
