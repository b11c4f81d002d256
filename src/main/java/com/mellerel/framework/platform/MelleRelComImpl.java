/*
 * A static facade over PlatformHttp for token generation, login verification and order-id
 * requests. Each method forwards its arguments unchanged, and results come back through the given
 * callback.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.PlatformHttp;

public class MelleRelComImpl {
    /**
     * Only delegates to generateTokenEx, so both names give the same token for the same session
     * id.
     */
    public static String generateToken(String session_id) {
        return generateTokenEx(session_id);
    }

    public static String generateTokenEx(String session_id) {
        return PlatformHttp.generateToken(session_id);
    }

    public static void loginVerify(String uid, String token, IVerifyCallBack callBack) {
        PlatformHttp.loginVerify(uid, token, callBack);
    }

    /**
     * All fourteen order fields go to PlatformHttp in the same order they arrive here, so swapping
     * two same-typed String arguments at a call site is not caught by the compiler.
     */
    public static void getOrderId(int amount, String userId, String paymentSdkId, String serverId, int channelId,
                                  String deviceId, String productId, String productName, String roleId,
                                  String time, String customData, String language, String region,
                                  String currency, IGetOrderIdCallBack callBack) {
        PlatformHttp.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId,
                productName, roleId, time, customData, language, region, currency, callBack);
    }
}
