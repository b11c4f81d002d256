/*
 * Static helpers that gather device and environment facts as strings for statistics: a pseudo
 * device id, model, carrier, screen size, network type, language and OS release. Each getter reads
 * Build, Locale or a system service obtained from the given Context. When a service or value is
 * missing, the getters return placeholder strings ("", "-1", "null", "other") rather than null. No
 * state is shared apart from the log tag.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
    private static String sLogTag = DeviceUtil.class.getSimpleName();

    /**
     * The Context is not read; the id comes only from getUniquePseudoID.
     */
    public static String getDeviceIDIMEI(Context mContext) {
        return getUniquePseudoID();
    }

    public static String getDeviceID(Activity mContext) {
        // Appends a fixed "_0_0" suffix, giving for example "<uuid>_0_0".
        String deviceID = getDeviceIDIMEI(mContext.getApplicationContext()) + "_0_0";
        return deviceID;
    }

    /**
     * 返回手机的唯一编号（由设备信息和串号生成，可能会出现冲突的概率很低。。）
     */
    public static String getUniquePseudoID() {
        // Because the left operand is the string "35", each + appends one digit instead of adding.
        // Seven Build fields give a 9-character string: BRAND "google" (length 6) adds the digit
        // 6, and MODEL "Pixel 7" (length 7) adds 7.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial;
        try {
            // Reads Build.SERIAL by reflection. Any failure here, including a missing field or a
            // null value, falls into the catch below. The UUID takes its two long halves from the
            // two int hash codes, sign-extended, so the same Build values always give the same id.
            serial = Build.class.getField("SERIAL").get(null).toString();
            // 上面的串号序列化
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // With the fixed fallback, the id depends only on the seven length digits, so devices
            // with equal digit strings share it.
            serial = "serial"; // 随便一个初始化
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    public static String getDeviceIMEI(Activity mContext) {
        return getDeviceIDIMEI(mContext.getApplicationContext());
    }

    public static String getMODEL() {
        String MODEL = Build.MODEL;
        // Logs under the tag "StatisticsUtil" rather than sLogTag.
        MelleRelLog.d("StatisticsUtil", "MODEL:=" + MODEL);
        return MODEL;
    }

    // 运营商名字: chinaMobile, chinaUnicom, chinaTelecom, chinaTietong
    public static String getProvidersName(Context mContext) {
        // Stays "" when no TelephonyManager exists, the subscriber id is denied or null, or its
        // prefix matches none below.
        String ProvidersName = "";
        // 返回唯一的用户ID;就是这张卡的编号神马的
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = null;
        if (telephonyManager != null) {
            try {
                // A SecurityException is logged and any other exception printed; both leave IMSI
                // null.
                IMSI = telephonyManager.getSubscriberId();
            } catch (java.lang.SecurityException e) {
                MelleRelLog.e(sLogTag, "telephonyManager.getSubscriberId 权限不够");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // IMSI号前面3位460是国家，紧接着后面2位00 运营商代码
        if (IMSI != null) {
            // Matches on the first five digits: "46001..." gives chinaUnicom and "46020..." gives
            // chinaTietong.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                // 中国移动
                ProvidersName = "chinaMobile";
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                // 中国联通
                ProvidersName = "chinaUnicom";
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                // 中国电信
                ProvidersName = "chinaTelecom";
            } else if (IMSI.startsWith("46020")) {
                // 中国铁通
                ProvidersName = "chinaTietong";
            }
        }
        return ProvidersName;
    }

    public static String getUUID(Context mContext) {
        // Two fresh Random instances make a new value on every call, unrelated to the device; the
        // Context is unused.
        UUID Uuid = new UUID(new Random().nextLong(), new Random().nextLong());
        String uid = Uuid.toString().toUpperCase();
        MelleRelLog.d("StatisticsUtil", "guid:=" + uid);
        return uid;
    }

    public static String getDisplayMetrics(Context mContext) {
        // 分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Used as is when no WindowManager is found; otherwise it becomes for example "1080*1920",
        // width first.
        String result = "-1" + "*" + "-1";
        WindowManager wm = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            result = dm.widthPixels + "*" + dm.heightPixels;
        }
        return result;
    }

    // 手机号码：未知
    public static String getPhoneNumber(Context mContext) {
        // Nothing is read into phoneNumber, so the method returns "-1" in every case.
        String phoneNumber = null;
        if (phoneNumber == null || phoneNumber.equals("")) {
            phoneNumber = "-1";
        }
        MelleRelLog.d("StatisticsUtil", "phoneNumber:=" + phoneNumber);
        return phoneNumber;
    }

    // 网络类型
    public static String getNetWork(Context mContext) {
        // Returns the string "null" when not connected, and "" when connected over a type other
        // than WIFI or MOBILE, since neither branch matches.
        String mNetWorkType = "";
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }
        if (networkInfo == null || !networkInfo.isConnected())// 判断当前网络是否已经连接
        {
            mNetWorkType = "null";
        } else {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = "WIFI";
            } else if (type.equalsIgnoreCase("MOBILE")) {
                mNetWorkType = getMobileNetworkType(mContext);
            }
        }
        return mNetWorkType;
    }

    // 判断移动网络类型：2G,3G,4G
    private static String getMobileNetworkType(Context mContext) {
        // Maps the radio type constant to a generation label; types not listed, and UNKNOWN, give
        // "other".
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "null";
        }
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G"; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G"; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G"; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G"; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G"; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G"; // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G"; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G"; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G"; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G"; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G"; // ~ 1-2 Mbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G"; // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G"; // ~ 10-20 Mbps
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G"; // ~25 kbps
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G"; // ~ 10+ Mbps
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "other";
            default:
                return "other";
        }
    }

    // 语言
    public static String getLanguage() {
        // Only the language code of the default locale, such as "zh" or "en", without country.
        return Locale.getDefault().getLanguage();
    }

    // 系统
    public static String getSDKVer() {
        return Build.VERSION.RELEASE;
    }

    // 设备名称
    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    /**
     * 将 | 替换为 #
     */
    public static String replace(String str) {
        // The pipe must be escaped because replaceAll takes a regex, where | means alternation;
        // "a|b|c" becomes "a#b#c". A null input throws NullPointerException.
        str = str.replaceAll("\\|", "#");
        return str;
    }
}
