/*
 * Keeps the process-wide choice between two server domains and runs order, login-verify and
 * extra-info requests through DomainComImpl and DomainHttpApi. Those paths pick up the chosen
 * domain. domainType is static and is read by DomainHttpApi.getDomain when an instance first fills
 * its host pair. So changeDomain must run before the requests that should use the new domain.
 * Results go to CallBackListenerManager and to the caller's callback interfaces.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.DeviceUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getRelPid and getExceptionInfo are not declared here and are inherited from BaseTools.
 */
public class PluginDomain  extends BaseTools {
    
    public static final int DOMAIN_FIRST = 0;
    public static final int DOMAIN_SECOND = 1;
    /**
     * Shared by the whole process and starts as DOMAIN_FIRST. It is not synchronized.
     */
    private static int domainType = DOMAIN_FIRST;
    
    /**
     * Only 0 and 1 are accepted. Any other value, such as 5, leaves the current domainType
     * unchanged.
     */
    public static void changeDomain(int domain) {
        if (domain == DOMAIN_FIRST) {
            domainType = DOMAIN_FIRST;
            
        } else if (DOMAIN_SECOND == domain) {
            domainType = DOMAIN_SECOND;
        }
    }
    
    public static int getDomainType() {
        return domainType;
    }

    public static void getOrderId(String adapterName, final int money,
            final int channelId, final String productId,
            final String productName, final String custom,
            GameData gameData, final IOrderIdSuccessCallBack callBack) {
        // The adapter name is turned into the SDK id that the order request expects.
        String adapterId = SdkConfig.getInstance().getSdkIdByName(adapterName);
        String serverId = gameData.getServerId();
        String deviceId = DeviceUtil.getDeviceID(MelleRelManager.getInstance().getActivity());
        String roleId = gameData.getRoleId();
        // Seconds since the epoch as a string. For example, 1700000000123 ms becomes "1700000000".
        String time = "" + System.currentTimeMillis() / 1000;
        String accountId = gameData.getAccountId();
        // DomainComImpl carries the order request, unlike PluginTools, which uses MelleRelComImpl
        // with three extra empty arguments.
        DomainComImpl.getOrderId(money, accountId, adapterId, serverId, channelId, deviceId, productId, productName
                , roleId, time, custom, new IGetOrderIdCallBack() {
            
            @Override
            public void callBack(int result, String msg, String orderId) {
                // On success the listener manager hears first, then the caller gets the product id
                // that getRelPid derives from productId and the server message. On failure only
                // callPayResult runs, and the caller's callBack is never invoked.
                if (ResultCode.SUCCESS ==  result) {
                    CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(msg, result, orderId);
                    String relpid = getRelPid(productId, msg);
                    callBack.onSuccess(relpid, orderId);
                } else {
                    CallBackListenerManager.getInstance().callPayResult(msg, result);
                }
                
            }
        });
    }

    public static void loginVerify(String uid, JSONObject jsonLogin) {
        // A null or empty login JSON ends here with LOGIN_VERIFY_JSON_EMPTY, and no request is
        // sent.
        if (null != jsonLogin && 0 < jsonLogin.length()) {
            // The token is built from the serialized login JSON. An empty token is reported as
            // LOGIN_VERIFY_TOKEN_EMPTY before any network call.
            String token = MelleRelComImpl.generateTokenEx(jsonLogin.toString());
            if (TextUtils.isEmpty(token)) {
                CallBackListenerManager.getInstance().callLoginResult("login verify token is empty", ResultCode.LOGIN_VERIFY_TOKEN_EMPTY);
            } else {
                DomainComImpl.loginVerify(uid, token, new IVerifyCallBack() {
                    
                    @Override
                    public void callBack(int result, String msg) {
                        // The server's result code and message are forwarded to the login listener
                        // unchanged.
                        CallBackListenerManager.getInstance().callLoginResult(msg, result);
                    }
                });
            }
        } else {
            CallBackListenerManager.getInstance().callLoginResult("login verify json is empty", ResultCode.LOGIN_VERIFY_JSON_EMPTY);
        }
        
    }

    public static void getOtherInfo(Map<String, String> params,
            final IOtherJsonCallBack callback) {

        IHttpRequestJsonCallBack mOtherCallback = new IHttpRequestJsonCallBack() {

            @Override
            public void callBack(JSONObject json) {
                // A null or empty reply is reported as PAY_JSON_ERROR with a fixed message.
                if (null != json && 0 < json.length()) {
                    try {
                        // A missing or mistyped status or msg throws JSONException, which becomes
                        // PAY_JSON_ERROR carrying the exception text.
                        int status = json.getInt("status");
                        String msg = json.getString("msg");
                        // A non-success status passes the server msg. A success status passes the
                        // serialized "data" object instead, which must exist or the catch below
                        // runs.
                        if (ResultCode.SUCCESS != status) {
                            callback.onCallBack(status, msg);
                        } else {
                            JSONObject jsonData = json.getJSONObject("data");
                            String otherInfo = jsonData.toString();
                            callback.onCallBack(status, otherInfo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onCallBack(ResultCode.PAY_JSON_ERROR, getExceptionInfo(e));
                    }
                } else {
                    callback.onCallBack(ResultCode.PAY_JSON_ERROR, "pay json is empty");
                }
            }
        };

        // A single configured URL is preferred. Only when it is empty is the URL array used, and
        // DomainHttpApi sends just its first entry.
        String otherUrl = MelleRelUrlManager.getInstance().getOtherUrl();
        if (!TextUtils.isEmpty(otherUrl)) {
            // A new DomainHttpApi is created on each call, so the host pair is computed from the
            // current domainType.
            new DomainHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST,
                    otherUrl, params, mOtherCallback);
        } else {
            String[] otherUrls = MelleRelUrlManager.getInstance().getOtherUrls();
            new DomainHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST,
                    otherUrls, params, mOtherCallback);
        }
    }

    
}
