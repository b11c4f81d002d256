/*
 * Builds app and device strings and caches them in static fields: the channel id read from an
 * asset, and two JSON summaries of device data. Each getter computes its value only while the
 * cached field is empty and a context is given. It then returns the cached copy for the rest of
 * the process, so later changes such as a new network type are not seen. The no-argument overloads
 * use the module manager's current activity as the context. If that is null and nothing is cached
 * yet, the channel getter returns "" and the JSON getters return null.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * App工具类，包括获取ChannelId等后续通用但目前使用到工具类方法.
 */
public class AppUtils {
    /**
     * Starts as "" rather than null, and TextUtils.isEmpty treats both as not yet read.
     */
    private static String mChannelId = "";
    private static String mDeviceInfo = null;
    private static String mCollectionInfo = null;

    /**
     * 获取ChannelId.
     *
     * @return ChannelId
     */
    public static String getChannelId() {
        return getChannelId(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取ChannelId.
     *
     * @param context Context
     *
     * @return ChannelId
     */
    public static String getChannelId(Context context) {
        BCoreLog.d("getChannelId start");

        // Only the first line of the asset is used. A missing asset, a null line or an empty line
        // all become "0", and because "0" is not empty the asset is never read again.
        if (TextUtils.isEmpty(mChannelId) && context != null) {
            InputStreamReader isr;

            try {
                isr = new InputStreamReader(context.getAssets().open("yz_cps"));
                BufferedReader br = new BufferedReader(isr);
                mChannelId = br.readLine();

                if (TextUtils.isEmpty(mChannelId)) {
                    mChannelId = "0";
                }

                br.close();
                isr.close();

            } catch (Exception e) {
                mChannelId = "0";
            }

            BCoreLog.v(mChannelId);
            BCoreLog.d("getChannelId end: " + mChannelId);
        }

        return mChannelId;
    }

    /**
     * 读文件到字符串.
     *
     * @param context Context
     * @param file    文件名
     * @return 返回读取结果
     */
    public static String readFileToString(Context context, String file) {
        // Lines are appended with no separator, so line breaks are lost; for example, the lines
        // "a" and "b" read as "ab". Any read error is logged, and whatever was appended before it,
        // possibly "", is returned.
        BCoreLog.d("read file start");
        BCoreLog.v(file);
        String str;
        InputStream inStream;
        StringBuffer sb = new StringBuffer();

        try {
            inStream = context.getAssets().open(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));

            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

            br.close();
            inStream.close();
        } catch (IOException e) {
            BCoreLog.w("read config " + file + " IOException");
        } catch (Exception e) {
            BCoreLog.w("read config " + file + " Exception: " + e.getMessage());
        }

        BCoreLog.d("read file result: " + sb.toString());
        return sb.toString();
    }

    /**
     * 获取设备相关数据.
     *
     * @return 返回设备相关数据
     */
    public static String getDeviceData() {
        return getDeviceData(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取设备相关数据.
     *
     * @param context Context
     *
     * @return 返回设备相关数据
     */
    public static String getDeviceData(Context context) {
        BCoreLog.d("getDeviceData start");

        // Built once; the device id, versions, resolution, network and operator are all frozen at
        // the first call that has a context.
        if (TextUtils.isEmpty(mDeviceInfo) && context != null) {
            JSONObject json = new JSONObject();

            // Uses the composite id from DeviceUtil.getDeviceId, in the form "<id>_<androidId>_0",
            // not the bare IMEI.
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
            json.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion());
            json.put("pay_version", ConfigVersion.getInstance().getThirdPayVersion());
            json.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
            json.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
            json.put("mobile", DeviceUtil.getPhoneNumber(context));
            json.put("os", "android");
            json.put("osversion", Build.VERSION.RELEASE);
            json.put("screen_resolution", DeviceUtil.getResolution(context));
            json.put("network", DeviceUtil.getNetworkType(context));
            json.put("network_operators", DeviceUtil.getNetOperator(context));
            json.put("phone_model", DeviceUtil.getModel());
            mDeviceInfo = json.toString();

            BCoreLog.v(mDeviceInfo);
            BCoreLog.d("getDeviceData end");
        }

        return mDeviceInfo;
    }


    /**
     * 获取采集数据.
     *
     * @return 返回采集数据
     */
    public static String getCollectingData() {
        return getCollectingData(BCoreModuleManager.getInstance().getActivity());
    }


    /**
     * 获取采集数据.
     *
     * @param context Context
     *
     * @return 返回采集数据
     */
    public static String getCollectingData(Context context) {
        BCoreLog.d("getCollectingData start");

        if (TextUtils.isEmpty(mCollectionInfo) && context != null) {
            JSONObject json = new JSONObject();
            json.put("idfa", DeviceUtil.getDeviceIdImei(context));
            // "idfv" holds the channel id, fetched through the no-argument overload, which uses
            // the manager's activity rather than the context passed in here.
            json.put("idfv", AppUtils.getChannelId());
            json.put("device_name", DeviceUtil.getDeviceName());
            json.put("device_type", DeviceUtil.getModel());
            json.put("os_version", DeviceUtil.getAndroidVersion());
            json.put("bundle_id", context.getPackageName());
            json.put("operator", DeviceUtil.getNetOperator(context));
            json.put("language", DeviceUtil.getLanguage());
            json.put("network", DeviceUtil.getNetworkType(context));

            mCollectionInfo = json.toJSONString();

            BCoreLog.v(mCollectionInfo);
            BCoreLog.d("getCollectingData end");
        }

        return mCollectionInfo;
    }
}
