/*
 * Runs order polling and consumption on a worker looper. Codes 16 and 32 poll the server order
 * list and reschedule themselves with a delay from getNextTime, while code 48 consumes order IDs
 * one per second. launch cancels pending polls, resets the delay schedule and polls at once, and
 * exit empties the whole queue. HTTP calls are made directly in handleMessage, so each one holds
 * up the queue until it returns.
 */
package com.mellerel.bcore.platform.internal.api.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.DeviceUtil;

public class PayHandler extends Handler {
    public static final int WHAT_CONSUME = 48;
    public static final int WHAT_ENTER = 16;
    public static final int WHAT_PAY = 32;
    /**
     * Epoch seconds at the last launch of code 16 or 32.
     */
    private long resetTime;
    private int MIX_TIME = 10;
    private int MAX_TIME = 120;
    /**
     * Exponent for the growing delay, which launch sets back to 0. The type field below records
     * which poll code was launched last.
     */
    private int count = 0;
    private int type = 0;
    private String gameId = ConfigHandler.getInstance().getConfigInfo("osdk_game_id", "0");
    private String configId = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "0");

    public PayHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        BCoreLog.d("handleMessage");
        BCoreLog.v(msg.what + ", " + msg.obj);
        switch (msg.what) {
            case 16:
                // Enter polling carries on until reqGetPurchases returns false, and that happens
                // only on server status -999.
                if (reqGetPurchases()) {
                    BCoreLog.d("send enter msg");
                    sendEmptyMessageDelayed(16, getNextTime() * 1000);
                    return;
                }
                return;
            case 32:
                int time = getNextTime();
                // time equals MIX_TIME only inside the 120-second window after a pay launch,
                // because the growing branch always gives at least 11. Pay polling therefore keeps
                // running through that window even after a -999.
                if (reqGetPurchases() || time == this.MIX_TIME) {
                    BCoreLog.d("send pay msg");
                    sendEmptyMessageDelayed(32, time * 1000);
                    return;
                }
                return;
            case 48:
                Object obj = msg.obj;
                if (obj == null) {
                    BCoreLog.d("consume obj is empty");
                    return;
                }
                String sInfo = obj.toString();
                BCoreLog.v("consume " + sInfo);
                if (!sInfo.contains("|")) {
                    reqOrdersConsume(sInfo);
                    return;
                }
                // consume one order now, the rest one second later
                String[] info = sInfo.split("\\|", 2);
                reqOrdersConsume(info[0]);
                sendMessageDelayed(Message.obtain(this, 48, info[1]), 1000L);
                return;
            default:
                BCoreLog.w("error, other what-" + msg.what);
                return;
        }
    }

    /**
     * Code 48 is queued without touching other messages. Codes 16 and 32 replace any pending poll
     * of either kind.
     */
    public void launch(int type, Object obj) {
        BCoreLog.d("launch");
        if (48 == type) {
            BCoreLog.v("obj-" + obj);
            Message.obtain(this, type, obj).sendToTarget();
            return;
        }
        removeMessages(16);
        removeMessages(32);
        resetTime(type);
        sendEmptyMessage(type);
    }

    public void exit() {
        removeMessages(16);
        removeMessages(32);
        removeMessages(48);
    }

    private void finish() {
        removeMessages(16);
        removeMessages(32);
    }

    /**
     * Within MAX_TIME seconds of a pay launch the delay is a flat 10. Otherwise it is 10 + 3^count
     * and count rises, giving 11, 13, 19, 37 and 91 seconds on successive calls.
     */
    private int getNextTime() {
        BCoreLog.d("getNextTime");
        int time = 0;
        if (this.type == 32 && System.currentTimeMillis() / 1000 - this.resetTime < this.MAX_TIME) {
            time = this.MIX_TIME;
        } else {
            time = (int) (this.MIX_TIME + Math.pow(3.0d, this.count));
            this.count++;
        }
        BCoreLog.v("time-" + time);
        return time;
    }

    private void resetTime(int type) {
        BCoreLog.d("resetTime");
        this.count = 0;
        this.type = type;
        this.resetTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Returns whether polling should continue. No network, an empty reply, a status other than 1
     * or -999, or a parse error all mean retry. Status 1 also hands the data array to
     * PayApi.backOrders.
     */
    private boolean reqGetPurchases() {
        BCoreLog.d("reqGetPurchases");
        if (!DeviceUtil.isNetworkConnected(PlatformModule.getInstance().getActivity())) {
            return true;
        }
        String result = PlatformHttp.getOrderList(this.gameId, this.configId);
        BCoreLog.v(result);
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        try {
            JSONObject jb = JsonUtils.parseObject(result);
            int code = jb.getIntValue("status");
            if (-999 == code) {
                return false;
            }
            if (1 != code) {
                return true;
            }
            String data = jb.getString("data");
            PayApi.get().backOrders(data);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    private boolean reqOrdersConsume(String id) {
        BCoreLog.d("reqOrdersConsume " + id);
        if (!DeviceUtil.isNetworkConnected(PlatformModule.getInstance().getActivity())) {
            // no network: try this order again later
            sendMessageDelayed(Message.obtain(this, 48, id), this.MIX_TIME * 1000L);
            return true;
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The server reply is only logged, and the method returns true whatever it says.
        String result = PlatformHttp.consumeOrder(this.gameId, this.configId, id);
        BCoreLog.v(result);
        return true;
    }
}
