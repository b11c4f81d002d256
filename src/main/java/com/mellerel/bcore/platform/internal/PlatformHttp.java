/*
 * Talks to the login, order and notify endpoints. generateToken builds an RSA-encrypted, Base64
 * login token; loginVerify and getOrderId post form maps asynchronously and hand the parsed status
 * to the caller's callback. getOrderList and consumeOrder post synchronously through sendNotify
 * and return the raw JSON text. URLs come from BCoreUrls, shared settings from ConfigHandler and
 * stats fields from PlatformData.
 */
package com.mellerel.bcore.platform.internal;

import android.text.TextUtils;
import android.util.Log;

import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.util.ProgressBarUtil;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.RsaUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHttp {

    /**
     * Encrypts the UTF-8 bytes of code with the shared public key in chunks of at most 245 bytes
     * and concatenates the cipher blocks; a 600-byte input gives chunks at offsets 0, 245 and 490
     * of lengths 245, 245 and 110. That result's Base64 is joined by "&" with the osdk_conf_id
     * setting, the channel id and the current time in epoch seconds, then Base64 encoded again.
     * Any exception, including a null code, returns an empty string.
     */
    public static String generateToken(String code) {
        BCoreLog.d("generateToken");
        String keywords = "";
        PublicKey publicKey = RsaUtils.getPublicKeyFromBase64String(MelleRelPublicVariables.PUBLIC_KEY);
        try {
            int MAX_ENCRYPT_BLOCK = 245;
            byte[] encryptedData = null;
            byte[] cache = null;
            int i = 0;

            int inputLen = code.getBytes("UTF-8").length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int offSet = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = RsaUtils.encryptRSAEx(code.getBytes("UTF-8"), offSet, MAX_ENCRYPT_BLOCK, publicKey);

                } else {
                    cache = RsaUtils.encryptRSAEx(code.getBytes("UTF-8"), offSet, inputLen - offSet, publicKey);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count, so each pass advances exactly one
                // block.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            encryptedData = out.toByteArray();
            out.close();

            keywords = CryptUtils.base64Encode(encryptedData);
            BCoreLog.d("encryptedKey="+keywords);
        } catch (Exception e) {
            BCoreLog.w(Log.getStackTraceString(e));
        	return "";
        }
        String token = EncryptUtils.toBase64fromString(keywords +
                "&" + ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "") +
                "&" + AppUtils.getChannelId(PlatformModule.getInstance().getActivity())
                + "&" + System.currentTimeMillis() / 1000);
        BCoreLog.d("token generated");

        return token;
    }

    /**
     * Reports the attempt to stats, shows a progress bar, then posts user_id, token and the Base64
     * device data to the login verify URL list; the bar is hidden in the response callback after
     * the caller's callback runs.
     */
    public static void loginVerify(final String userId, final String token, final IVerifyCallBack callBack) {
        BCoreLog.i("loginVerify");
        StatsInternal.getInstance().report(PlatformConst.STAT_LOGIN_VERIFY, "调用登录验证接口", userId + ", " + token,
                PlatformData.getInstance().getStatsData());
        BCoreLog.d("loginVerify: 打开progressBar");
        ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
        BCoreLog.d("loginVerify: 开始拼接http参数");
        final Map<String, String> loginParam = new HashMap<String, String>();
        loginParam.put("user_id", userId);
        loginParam.put("token", token);
        loginParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        BCoreLog.d("loginParam=" + loginParam.keySet());
        final String urls[] = BCoreUrls.getInstance().getLoginVerifyUrls();
        BCoreLog.d("loginVerify: 拼接完毕，开始http请求");
        MelleRelHttpApi httpApi = new MelleRelHttpApi();
        httpApi.send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, loginParam, new IHttpRequestJsonCallBack() {

            @Override
            public void callBack(JSONObject jsonObj) {
                BCoreLog.d("loginVerify: http回调");
                String msg = "";
                int status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
                try {
                    BCoreLog.d("loginVerify: 开始解析static msg");
                    // A null response or a missing field throws here and is caught below, so the
                    // caller gets LOGIN_VERIFY_JSON_ERROR with the stack trace as the message.
                    status = jsonObj.getInt("status");
                    msg = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = Log.getStackTraceString(e);
                    BCoreLog.d("loginVerify: 登录验证失败");
                    status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
                }
                // On success the caller receives the whole response JSON text rather than just the
                // msg field.
                if (status == ErrorCode.SUCCESS) {
                    msg = jsonObj.toString();
                    BCoreLog.d("loginVerify: 登录验证成功");
                }
                if (callBack != null) {
                    BCoreLog.d("loginVerify: 开始调用httpcallback");
                    callBack.callBack(status, msg);
                }
                BCoreLog.d("loginVerify: 关闭progressBar");
                ProgressBarUtil.hideProgressBar(PlatformModule.getInstance().getActivity());
            }
        });
    }

    /**
     * Posts the order fields plus the osdk_conf_id setting and Base64 device data; a channelId of
     * 0 means the channel id is read from the current activity instead.
     */
    public static void getOrderId(float amount, String userId, String paymentSdkId,
                                  String serverId, int channelId, String deviceId,
                                  String productId, String productName, String roleId, String time,
                                  String customData, String language, String region, String currency, final IGetOrderIdCallBack callBack) {
        BCoreLog.i("getOrderId");
        BCoreLog.d("getOrderId: 开始拼接http参数");
        final Map<String, String> payParam = new HashMap<String, String>();
        payParam.put("user_id", userId);
        payParam.put(MelleRelPublicVariables.OSDK_CONFIG_ID, ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
        payParam.put("payment_sdk_id", paymentSdkId);
        payParam.put("server_id", serverId);
        payParam.put("language", language);
        payParam.put("region", region);
        payParam.put("currency", currency);
        payParam.put("channel_id", channelId == 0 ? AppUtils.getChannelId(PlatformModule.getInstance().getActivity()) : String.valueOf(channelId));
        payParam.put("amount", String.valueOf(amount));
        payParam.put("device_id", deviceId);
        payParam.put("version", "1.0");
        payParam.put("product_id", productId);
        payParam.put("product_name", productName);
        payParam.put("game_role_id", roleId);
        payParam.put("time", time);
        payParam.put("custom_data", customData);
        payParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        // scheme_id is sent only when the setting is non-empty, so the server sees no such field
        // rather than an empty one.
        if (!ConfigHandler.getInstance().getConfigInfo("scheme_id", "").equals("")) {
            payParam.put("scheme_id", ConfigHandler.getInstance().getConfigInfo("scheme_id", ""));
        }
        BCoreLog.d("payParam=" + payParam.toString());
        final String urls[] = BCoreUrls.getInstance().getOrderIDUrls();
        BCoreLog.d("getOrderId: 拼接http参数结束，开始http请求");
        MelleRelHttpApi httpApi = new MelleRelHttpApi();
        httpApi.send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, payParam, new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject jsonObj) {
                BCoreLog.d("getOrderId: http回调");
                int status = 0;
                String msg = "";
                String orderId = "";
                try {
                    BCoreLog.d("getOrderId: 开始解析static msg orderid");
                    status = jsonObj.getInt("status");
                    // A non-success status carries msg and success carries orderId; the status
                    // default of 0 is always replaced, or set to GET_ORDER_ID_JSON_ERROR on a
                    // parse failure.
                    if (status != ErrorCode.SUCCESS) {
                        BCoreLog.d("getOrderId: 获取订单号失败");
                        msg = jsonObj.getString("msg");
                    } else {
                        orderId = jsonObj.getString("orderId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BCoreLog.d("getOrderId: 解析崩溃获取订单号失败");
                    status = ErrorCode.GET_ORDER_ID_JSON_ERROR;
                    msg = e.getMessage();
                }
                BCoreLog.d("json result :" + jsonObj.toString() + ",status=" + status + ", msg=" + msg);
                if (callBack != null) {
                    BCoreLog.d("getOrderId: http回调");
                    // The second argument is the full response text whenever a response object
                    // exists; msg is passed only when it is null.
                    callBack.callBack(status, null == jsonObj ? msg : jsonObj.toString(), orderId);
                }
            }
        });
    }

    /**
     * 获取未消耗的订单列表(pay_mode为2时)，同步请求
     *
     * @return 服务器返回的json文本，{status, data:订单号json数组}
     */
    public static String getOrderList(String osdkGameId, String osdkConfId) {
        // Sends osdk_game_id and the config id under the shared key name and returns what
        // sendNotify returns, an empty string when no response came.
        BCoreLog.i("getOrderList");
        final Map<String, String> params = new HashMap<String, String>();
        params.put("osdk_game_id", osdkGameId);
        params.put(MelleRelPublicVariables.OSDK_CONFIG_ID, osdkConfId);
        return sendNotify(GET_ORDER_LIST, params);
    }

    /**
     * 消耗订单(pay_mode为2时)，同步请求
     *
     * @return 服务器返回的json文本
     */
    public static String consumeOrder(String osdkGameId, String osdkConfId, String orderId) {
        // Same request as getOrderList with order_id added; the action name appended to the URL
        // selects consuming instead of listing.
        BCoreLog.i("consumeOrder");
        final Map<String, String> params = new HashMap<String, String>();
        params.put("osdk_game_id", osdkGameId);
        params.put(MelleRelPublicVariables.OSDK_CONFIG_ID, osdkConfId);
        params.put("order_id", orderId);
        return sendNotify(CONSUME_ORDER, params);
    }

    /**
     * Action names appended to the notify path; as compile-time constants they can be declared
     * after their first use.
     */
    private static final String GET_ORDER_LIST = "getOrderList";
    private static final String CONSUME_ORDER = "consumeOrder";

    /**
     * 向订单主机的/Api/Notify/发请求：有下单成功的主机时只用它，否则按顺序尝试所有主机
     */
    private static String sendNotify(String action, Map<String, String> params) {
        BCoreLog.d("params=" + params.toString());
        MelleRelHttpApi httpApi = new MelleRelHttpApi();
        JSONObject jsonObj;
        // A non-empty notify URL is used alone; otherwise the NOTIFY path and action are appended
        // in place to each element of the array from getHttpsUrls before the whole list is sent.
        String notifyUrl = BCoreUrls.getInstance().getNotifyUrl();
        if (!TextUtils.isEmpty(notifyUrl)) {
            jsonObj = httpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, notifyUrl + action, params);
        } else {
            String[] urls = BCoreUrls.getInstance().getHttpsUrls();
            for (int i = 0; i < urls.length; i++) {
                urls[i] = urls[i] + BCoreUrls.getInstance().NOTIFY + action;
            }
            jsonObj = httpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, params);
        }
        // A missing response comes back as an empty string, so callers must treat "" as failure
        // rather than parse it.
        return (null == jsonObj) ? "" : jsonObj.toString();
    }
}
