/*
 * Reads device identifiers, OS and locale data, network type and carrier from Android system
 * services and Build fields, and returns each as a string. Most getters fall back to placeholders
 * such as "0", "other" or "NETWORK UNAVAILABLE" when a service is missing or a permission check
 * throws, so callers get a value instead of an exception. BCoreUrls' foreign flag decides whether
 * identifiers come from telephony or from ANDROID_ID and a locally derived id. AppUtils feeds
 * several of these getters into its cached JSON summaries.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.AnalysisLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备相关工具类.
 *
 */
public class DeviceUtil {

    /**
     * 获取新的设备ID.
     * 国外使用ANDROIDID，国内优先使用IMEI，获取不到IMEI时使用ANDROIDID
     *
     * @param context Context
     *
     * @return 设备ID
     */
    public static String getNewDeviceID(Context context) {

        String imeiDeviceId = "";
        String androidDeviceId = "";

        // A null or empty ANDROID_ID becomes "0", so the result is never empty.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }

        // Foreign builds always use ANDROID_ID. Other builds prefer the IMEI and fall back to
        // ANDROID_ID only when getDeviceIdImei reports "0"; for example, a denied phone permission
        // gives "0", and ANDROID_ID is returned instead.
        if (BCoreUrls.getInstance().isForeign()) {
            androidDeviceId = androidId;
        } else {
            imeiDeviceId = getDeviceIdImei(context);

            if ("0".equals(imeiDeviceId)) {
                androidDeviceId = androidId;
            } else {
                androidDeviceId = imeiDeviceId;
            }
        }

        return androidDeviceId;
    }

    /**
     * 获取设备ID.
     *
     * @param context Context
     *
     * @return 返回设备ID
     */
    public static String getDeviceId(Context context) {
        // The result always ends in "_0". Foreign builds return "<pseudo uuid>_<androidId>_0" and
        // others "<imei>_<androidId>_0", with "0" for any unreadable part. For example, a denied
        // phone permission with ANDROID_ID "abc" gives "0_abc_0".
        StringBuffer sb = new StringBuffer();

        if (BCoreUrls.getInstance().isForeign()) {
            sb.append(getUniquePseudoID()).append("_");
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (tm == null) {
                // A missing telephony service returns this fixed value at once, without reading
                // ANDROID_ID.
                return "0_0_0";
            }

            String device_id;

            try {
                device_id = tm.getDeviceId();
            } catch (SecurityException e) {
                device_id = "0";
                AnalysisLog.w("Tools", "获取imei失败，可能是权限问题");
            } catch (Exception e) {
                device_id = "0";
                AnalysisLog.d("getDeviceId", Log.getStackTraceString(e));
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = "0";
            }

            sb.append(device_id).append("_");
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }

        androidId = new StringBuffer().append(androidId).append("_0").toString();
        sb.append(androidId);
        return sb.toString();
    }

    /**
     * 获取IMEI.
     *
     * @param context Context
     * @return 返回IMEI
     */
    public static String getDeviceIdImei(Context context) {
        // Reads the same telephony id as getDeviceId, but alone. "0" stands for a missing service,
        // any thrown exception, or a null or empty id, which is the value getNewDeviceID tests
        // for.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return "0";
        }

        StringBuffer sb = new StringBuffer();
        String device_id;

        try {
            device_id = tm.getDeviceId();
        } catch (SecurityException e) {
            android.util.Log.w("DeviceUtil", "获取imei失败，可能是权限问题");
            device_id = "0";
        } catch (Exception e) {
            android.util.Log.w("Tools", "获取imei失败：" + e.toString());
            device_id = "0";
        }

        if (TextUtils.isEmpty(device_id)) {
            device_id = "0";
        }

        sb.append(device_id);
        return sb.toString();
    }

    /**
     * 获取设备名.
     *
     * @return 返回设备名
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取安卓版本号.
     *
     * @return 返回安卓版本号
     */
    public static String getAndroidVersion() {
        String system = Build.VERSION.RELEASE;

        // An empty release string becomes "1.0".
        if (TextUtils.isEmpty(system)) {
            system = "1.0";
        }

        return system;
    }

    /**
     * 获取语言.
     *
     * @return 返回语言
     */
    public static String getLanguage() {
        Locale currentLocale = Locale.getDefault();
        return currentLocale.getLanguage();
    }


    /**
     * 获取网络类型.
     *
     * @param context Context
     *
     * @return 返回网络类型
     */
    public static String getNetworkType(Context context) {
        // Wi-Fi returns its type name, and a mobile connection maps its subtype to "2G", "3G" or
        // "4G". Any other connected type, such as Ethernet, falls through to "NETWORK UNAVAILABLE"
        // at the end.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return "NETWORK UNAVAILABLE";
        }

        NetworkInfo networkinfo = null;

        try {
            // A permission failure leaves networkinfo null, which the next check reports as
            // unavailable.
            networkinfo = cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            android.util.Log.w("Tools", "获取networkinfo失败，可能是权限问题");
        }

        if (networkinfo == null || !networkinfo.isConnected()) {
            return "NETWORK UNAVAILABLE";
        }

        if (ConnectivityManager.TYPE_WIFI == networkinfo.getType()) {
            return networkinfo.getTypeName();
        }

        if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkinfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";

            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";

            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";

            // Mobile subtypes not listed above, 5G among them, land here. They count as "3G" only
            // when the subtype name is TD-SCDMA, WCDMA or CDMA2000 (case-insensitive) and as "WAP"
            // otherwise.
            default:
                String typeName = networkinfo.getSubtypeName();

                if ("TD-SCDMA".equalsIgnoreCase(typeName)
                        || "WCDMA".equalsIgnoreCase(typeName)
                        || "CDMA2000".equalsIgnoreCase(typeName)) {
                    return "3G";
                }

                return "WAP";
            }
        }

        return "NETWORK UNAVAILABLE";
    }

    /**
     * 获取网络运营商，返回值如下。chinaTelecom 中国电信.chinaUnicom 中国联通. chinaMobile 中国移动. chinaTietong 中国铁通. other 其他.
     *
     * @param context Context
     *
     * @return 运营商
     */
    public static String getNetOperator(Context context) {
        String operator = "other";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (null != telephonyManager) {
            // If getSubscriberId throws, the initial "0" stays and matches no prefix. If it
            // returns null, the empty check skips matching. Both cases give "other".
            String subscriberId = "0";

            try {
                subscriberId = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                android.util.Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
            } catch (Exception e) {
                android.util.Log.w("Tools", "获取getSubscriberId失败，" + e.toString());
            }

            if (!TextUtils.isEmpty(subscriberId)) {
                // Matches the subscriber id's leading country-and-network code; for example,
                // "46001…" gives "chinaUnicom" and "46020…" gives "chinaTietong", while any other
                // prefix stays "other".
                if (subscriberId.startsWith("46000") ||
                        subscriberId.startsWith("46002") ||
                        subscriberId.startsWith("46007")) {

                    operator = "chinaMobile";
                } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
                    operator = "chinaUnicom";
                } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005")) {
                    operator = "chinaTelecom";
                } else if (subscriberId.startsWith("46020")) {
                    operator = "chinaTietong";
                }
            }
        }

        return operator;
    }

    /**
     * 暂未实现 获取手机号.
     *
     * @param context Context
     *
     * @return 手机号 默认返回-1
     */
    public static String getPhoneNumber(Context context) {
        return "-1";
    }

    /**
     * 获取分辨率.
     *
     * @param context Context
     *
     * @return 分辨率
     */
    public static String getResolution(Context context) {
        // An Activity context reads its window's default display into dm. Any other context
        // replaces dm with the resources' metrics. The result looks like "1080*2340".
        DisplayMetrics dm = new DisplayMetrics();

        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }

        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获取手机型号.
     *
     * @return 返回手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 判断网络是否连接.
     *
     * @param context Context
     *
     * @return 是否正常网络
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false only when a connectivity manager exists and reports no connected active
        // network. A missing manager or any exception counts as connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                return networkinfo != null && networkinfo.isConnected();
            }
        } catch (Exception e) {
            // 无法判断时视为已连接
        }

        return true;
    }

    /**
     * 获取设备UUID.
     *
     * @return 返回UUID
     */
    public static String getUniquePseudoID() {
        // "35" followed by seven digits, each digit being the length of one Build field mod 10.
        // For example, a BOARD of "msm8998" (7 characters) contributes 7. Devices whose field
        // lengths agree share this string.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10);

        String serial;
        String m_szDevID;

        try {
            // SERIAL is read reflectively. Any failure, including a null value whose toString
            // throws, falls back to the literal "serial", and the id then depends only on the
            // digit string. The UUID's high and low halves are the int hash codes of the digit
            // string and the serial, widened to long.
            serial = Build.class.getField("SERIAL").get(null).toString();
            m_szDevID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
            m_szDevID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }

        return m_szDevID;
    }
}
