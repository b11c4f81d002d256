/*
 * Chooses a set of server hosts from the config and turns them into request URLs. The first getter
 * call decodes the host table picked by the "sp_url_type" setting and sets BCoreHttp's shared
 * timeout; later calls reuse that result. The plural getters build one full URL per host, while
 * setLastUrl records the base of a host that was used for an order-id request, and the singular
 * getters build on that recorded base.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;

import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Random;

public class BCoreUrls {

    public final String STRING_HTTP     = "http://";
    public final String STRING_HTTPS    = "https://";
    public final String CLIENT_VERIFY   = "/Api/ClientVerify";
    public final String GET_ORDER_ID    = "/Api/GetOrderId";
    public final String OTHER           = "/Api/Other";
    public final String ORDER           = "/Api/Order";
    public final String NOTIFY          = "/Api/Notify/";

    /**
     * Values of the "sp_url_type" setting; anything other than the two foreign values, including
     * the default "1", selects the table below the foreign one.
     */
    private static final String URL_TYPE_DEBUG          = "0";
    private static final String URL_TYPE_CHINA          = "1";
    private static final String URL_TYPE_FOREIGN        = "2";
    private static final String URL_TYPE_FOREIGN_TW     = "3";

    private static final String GAME_TYPE_ONLINE        = "1";

    private static final int URL_TIMEOUT_DEFAULT        = 5000;         //默认连接超时时间
    private static final int URL_TIMEOUT_FOREIGN        = 10000;        //默认外国连接超时时间

    /**
     * Each row is one ordered host list, stored encoded and decoded in init.
     */
    private static final String[][] GTA_URLS_FOREIGN = {
            {"bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==", "bWFzdGVyc2RrLXR3Lmd0YXJjYWRlLmNvbQ=="},
            {"bWFzdGVyc2RrLXR3Lmd0YXJjYWRlLmNvbQ==", "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ=="}
    };

    private static final String[][] GTA_URLS_DEBUG = {
            {"cWFvbmVzZGsuZ3RhcmNhZGUuY29t", "cWFvbmVzZGsuZ3RhcmNhZGUuY29t"},
            {"cWFvbmVzZGsuZ3RhcmNhZGUuY29t", "cWFvbmVzZGsuZ3RhcmNhZGUuY29t"}
    };

    private String[] mURLS;
    private String mURL;
    private boolean isForeign = false;

    /**
     * Row index used for the single-host case of the non-foreign table; it stays 0 in this class.
     */
    private int onlyType = 0;

    private static class InstanceImpl {
        private static final BCoreUrls mInstance = new BCoreUrls();
    }
    
    private BCoreUrls() {
    }

    public static synchronized BCoreUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Runs only while mURLS is unset, so the host choice and the timeout are fixed by the first
     * getter call.
     */
    private void init() {
        if (mURLS == null || mURLS.length <= 0) {
            BCoreLog.d("init url start");
            String urlType = ConfigHandler.getInstance().getConfigInfo("sp_url_type", URL_TYPE_CHINA);
            if (URL_TYPE_FOREIGN.equals(urlType)) {
                // With a single host, type "2" keeps only the first entry of row 0, and type "3"
                // only the second entry of that same row.
                if (isOnlyURL()) {
                    mURLS = decodeUrls(new String[]{GTA_URLS_FOREIGN[0][0]});
                } else {
                    mURLS = decodeUrls(GTA_URLS_FOREIGN[0]);
                }
                BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
                isForeign = true;
            } else if (URL_TYPE_FOREIGN_TW.equals(urlType)) {
                if (isOnlyURL()) {
                    mURLS = decodeUrls(new String[]{GTA_URLS_FOREIGN[0][1]});
                } else {
                    mURLS = decodeUrls(GTA_URLS_FOREIGN[1]);
                }
                BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
                isForeign = true;
            } else {
                if (isOnlyURL()) {
                    mURLS = decodeUrls(new String[]{GTA_URLS_DEBUG[onlyType][0]});
                } else {
                    // With more than one host allowed, a row is picked at random, index 0 or 1, on
                    // each process start.
                    int index = new Random().nextInt(2);
                    mURLS = decodeUrls(GTA_URLS_DEBUG[index]);
                }
                BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
                isForeign = false;
            }
            BCoreLog.v(isForeign + ": " + mURLS);
            BCoreLog.d("init url end");
        }
    }

    /**
     * Returns true when game_type is not "1", or when it is "1" and pay_mode is "2"; for example
     * game_type "1" with pay_mode "1" gives false.
     */
    public boolean isOnlyURL() {
        String gameType = ConfigHandler.getInstance().getConfigInfo("game_type", GAME_TYPE_ONLINE);
        if (!GAME_TYPE_ONLINE.equals(gameType)) {
            BCoreLog.v("单域名");
        } else {
            String payMode = ConfigHandler.getInstance().getConfigInfo("pay_mode", "1");
            if ("2".equals(payMode)) {
                BCoreLog.v("单域名");
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean isForeign() {
        init();
        return isForeign;
    }

    public String[] getUrls() {
        init();
        return mURLS;
    }

    public String[] getLoginVerifyUrls() {
        init();
        return  spliceUrls(mURLS, STRING_HTTPS, CLIENT_VERIFY);
    }

    public String[] getOrderIDUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, GET_ORDER_ID);
    }

    public String[] getOtherUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, OTHER);
    }

    public String[] getOrderUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, ORDER);
    }

    public String[] getHttpUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, null);
    }

    public String[] getHttpsUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, null);
    }

    public String getLastUrl() {
        return mURL;
    }

    public void setLastUrl(String url) {
        if (url != null && url.contains(GET_ORDER_ID)) {
            int index = url.indexOf(GET_ORDER_ID);
            if (index > -1) {
                mURL = url.substring(0, index);
            }
        }
    }

    public String getOtherUrl() {
        return TextUtils.isEmpty(mURL) ? null : mURL + OTHER;
    }

    public String getOrderUrl() {
        return TextUtils.isEmpty(mURL) ? null : mURL + ORDER;
    }

    public String getNotifyUrl() {
        return TextUtils.isEmpty(mURL) ? null : mURL + NOTIFY;
    }

    private String[] spliceUrls(String[] urls, String prefix, String suffix) {
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        final String[] result = new String[urls.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = prefix + urls[i] + suffix;
        }
        return result;
    }

    /**
     * Returns null for a null input; otherwise each entry is decoded separately through
     * EncryptUtils.deBase64fromString.
     */
    private String[] decodeUrls(String[] encodedUrls) {
        String[] result = null;
        if (encodedUrls == null)
            return result;
        result = new String[encodedUrls.length];
        for (int i = 0; i < result.length; i++) {
           result[i] = EncryptUtils.deBase64fromString(encodedUrls[i]);
        }
        return result;
    }
}
