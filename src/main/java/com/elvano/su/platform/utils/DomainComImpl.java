/*
 * Calls the server for login verification and for order-id creation, handing each result back
 * through a framework callback interface. Each call builds a parameter map and adds base64-encoded
 * device data. It then POSTs through DomainHttpApi to the URL list that MelleRelUrlManager
 * supplies for that endpoint. The JSON reply is reduced to a status code and a message, or to an
 * order id. Parse failures are mapped to endpoint-specific ErrorCode values. loginVerify shows the
 * framework progress bar for the duration of the request and hides it in its callback, while
 * getOrderId shows none.
 */
package com.elvano.su.platform.utils;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.util.ProgressBarUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.elvano.android.framework.CryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainComImpl {
    private static final String sLogTag = DomainComImpl.class.getName();

    /**
     * Result contract: on ErrorCode.SUCCESS the callback receives the whole JSON reply as its
     * message; otherwise it receives the server's msg or the parse error text.
     */
    public static void loginVerify (String userId
        ,String token
        ,final IVerifyCallBack callBack) {



        MelleRelLog.d(sLogTag,"loginVerify" );

        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
            MelleRelPublicVariables.STAT_EVENT_LOGIN_VERIFY_BEGIN, "","");



        // 1 打开progressBar控件
        MelleRelLog.d(sLogTag, "loginVerify: 打开progressBar");
        // Shown on the framework's current activity and hidden only inside the HTTP callback, so
        // the bar stays up until a reply or error arrives.
        ProgressBarUtil.showProgressBar(MelleRelManager.getInstance().getActivity());

        // 2 拼接参数
        MelleRelLog.d(sLogTag, "loginVerify: 开始拼接http参数");
        Map<String, String> loginParam = new HashMap<String, String>();

        loginParam.put("user_id", userId);
        loginParam.put("token", token);

        // The device data string is encoded to bytes with the platform default charset and then
        // base64-encoded, so it travels as a plain form value.
        loginParam.put("data",CryptUtils.base64Encode(MelleRelManager.getInstance().getDeviceData().getBytes()));

        // the login token is masked in the log output
        Map<String, String> logParam = new HashMap<String, String>(loginParam);
        logParam.put("token", "***");
        MelleRelLog.d(sLogTag, "loginParam=" + logParam.toString());

        //此接口的url有多个
        String againUrl[] = MelleRelUrlManager.getInstance().getLoginVerifyUrls();

        // 3 开始发送消息
        MelleRelLog.d(sLogTag, "loginVerify: 拼接完毕，开始http请求");
        // Passes the whole URL array rather than one address; how the alternatives are tried is
        // left to DomainHttpApi.
        new DomainHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, againUrl, loginParam,
            new IHttpRequestJsonCallBack() {
                @Override public void callBack(JSONObject jsonResult) {
                    MelleRelLog.d(sLogTag, "loginVerify: http回调");
                    int status;
                    String msg = "";
                    try {
                        MelleRelLog.d(sLogTag, "loginVerify: 开始解析static msg");
                        // If either key is missing, or jsonResult is null, the exception is caught
                        // below and mapped to a single error status.
                        status = jsonResult.getInt("status");
                        msg = jsonResult.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = e.getMessage();
                        MelleRelLog.d(sLogTag, "loginVerify: 登录验证失败");
                        status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
                    }
                    // On success the short msg is replaced by the full reply, so the verifier can
                    // read every field the server returned.
                    if (status == ErrorCode.SUCCESS) {
                        msg = jsonResult.toString();
                        MelleRelLog.d(sLogTag, "loginVerify: 登录验证成功");
                    }

                    if (callBack != null) {
                        MelleRelLog.d(sLogTag, "loginVerify: 开始调用httpcallback");
                        callBack.callBack(status, msg);
                    }
                    MelleRelLog.d(sLogTag, "loginVerify: 关闭progressBar");
                    // Runs after the callback, whatever the status, so the progress bar is closed
                    // on both success and failure.
                    ProgressBarUtil.hideProgressBar(MelleRelManager.getInstance().getActivity());
                }
            });
    }

    /**
     * Sends an order-creation request and reports the status, a message, and the order id, which
     * stays empty unless the server reports success.
     */
    public static void getOrderId(int money
        ,String userId
        ,String code
        ,String serverId
        ,int platformId
        ,String deviceId
        ,String productId
        ,String productName
        ,String roleId
        ,String time
        ,String customData
        ,final IGetOrderIdCallBack callBack) {


        MelleRelLog.d(sLogTag, "getOrderId");


        MelleRelLog.d(sLogTag, "getOrderId: 开始拼接http参数");
        // 1 拼接参数
        Map<String, String> payParam = new HashMap<String, String>();

        payParam.put("user_id", userId);
        // Falls back to "0" when the platform config has no entry for this key, so the parameter
        // is always present.
        payParam.put(MelleRelPublicVariables.OSDK_CONFIG_ID, PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID,"0"));
        payParam.put("payment_sdk_id", code);
        payParam.put("server_id", serverId);


        // A platformId of 0 means use the framework's channel id; any other value is sent as the
        // channel instead.
        payParam.put("channel_id",
                (platformId == 0 ? MelleRelManager.getInstance().getChannelId() : String.valueOf(platformId)));
        // The amount is sent exactly as the integer the caller passed, with no unit conversion
        // here.
        payParam.put("amount", String.valueOf(money));


        payParam.put("device_id", deviceId);
        payParam.put("version", "1.0");
        payParam.put("product_id", productId);

        payParam.put("product_name", productName);
        payParam.put("game_role_id", roleId);
        payParam.put("time", time);
        payParam.put("custom_data", customData);
        payParam.put("data",CryptUtils.base64Encode(MelleRelManager.getInstance().getDeviceData().getBytes()));
        // The scheme id is only included when it is configured as a non-empty value, so an unset
        // scheme sends no key at all.
        if (!PlatformConfig.getInstance().getData("scheme_id","").equals("")) {
            payParam.put("scheme_id", PlatformConfig.getInstance().getData("scheme_id",""));
        }
        MelleRelLog.d(sLogTag, "payParam=" + payParam.toString());

        //此接口的url有多个
        String getoridUrl[] = MelleRelUrlManager.getInstance().getOrderIDUrls();

        // 2 开始发送消息
        MelleRelLog.d(sLogTag, "getOrderId: 拼接http参数结束，开始http请求");
        // Like loginVerify, this posts to a list of URLs, but it shows no progress bar, so any
        // waiting indicator is up to the caller.
        new DomainHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, getoridUrl, payParam,
            new IHttpRequestJsonCallBack() {
                @Override public void callBack(JSONObject jsonResult) {
                    MelleRelLog.d(sLogTag, "getOrderId: http回调");
                    int status;
                    String msg = "";
                    String orderId = "";
                    try {
                        MelleRelLog.d(sLogTag, "getOrderId: 开始解析static msg orderid");
                        status = jsonResult.getInt("status");
                        // The server's msg is read only on failure, and orderId only on success,
                        // so on success msg stays empty.
                        if (status != ErrorCode.SUCCESS) {
                            MelleRelLog.d(sLogTag, "getOrderId: 获取订单号失败");
                            msg = jsonResult.getString("msg");
                        } else {
                            orderId = jsonResult.getString("orderId");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MelleRelLog.d(sLogTag, "getOrderId: 解析崩溃获取订单号失败");
                        status = ErrorCode.GET_ORDER_ID_JSON_ERROR;
                        msg = e.getMessage();
                    }
                    MelleRelLog.d(sLogTag, "json result :" + jsonResult.toString() + ",status=" + status + ", msg=" + msg);

                    if (callBack != null) {
                        MelleRelLog.d(sLogTag, "getOrderId: http回调");
                        // The callback gets the full JSON reply as its message whenever one
                        // exists, falling back to msg only for a null reply, together with the
                        // order id, which is empty on failure.
                        callBack.callBack(status, jsonResult == null ? msg : jsonResult.toString()
                                ,orderId);
                    }

                }
            });
    }

}
