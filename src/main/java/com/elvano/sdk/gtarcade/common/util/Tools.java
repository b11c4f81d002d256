package com.elvano.sdk.gtarcade.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * SDK 工具方法
 */
public final class Tools {
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 20;

    private Tools() {
    }

    /**
     * 多语言文字（gta_strings_*.xml），没有时返回空字符串
     */
    public static String getString(Context context, String key) {
        String value = LanguageReader.getInstance().getString(context, key);
        return value == null ? "" : value;
    }

    /**
     * 补全公共参数：app_id 和签名 sign
     */
    public static void completeRequest(RequestParams params) {
        completeRequest(params, "");
    }

    /**
     * 补全公共参数：app_id 和用 sessionKey 计算的签名 sign
     */
    public static void completeRequest(RequestParams params, String sessionKey) {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.getAppId())) {
            params.addBodyParameter("app_id", config.getAppId());
        }
        params.addBodyParameter("sign", getSign(params, sessionKey));
    }

    /**
     * 签名：参数按名称（再按值）排序，拼成 k1=v1&k2=v2...，末尾接上 key，取 MD5（32位小写）
     */
    public static String getSign(RequestParams params, String key) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        List<NameValuePair> bodyParams = params.getBodyParams();
        if (bodyParams != null) {
            pairs.addAll(bodyParams);
        }
        Collections.sort(pairs, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                int c = a.getName().compareTo(b.getName());
                return c != 0 ? c : String.valueOf(a.getValue()).compareTo(String.valueOf(b.getValue()));
            }
        });
        StringBuilder builder = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        builder.append(key == null ? "" : key);
        return CryptUtils.getMD5(builder.toString());
    }

    /**
     * 设备id：ANDROID_ID，取不到时用本地生成并保存的随机id
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = PreferenceTools.getString(context, "device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            PreferenceTools.saveString(context, "device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * 系统版本
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备型号
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone == null ? "" : timeZone.getID();
    }

    /**
     * 渠道号：application 的 meta-data channel_id，没有时为空
     */
    public static String getChannelId(Context context) {
        String channel = getMetaData(context, "channel_id");
        return channel == null ? "" : channel;
    }

    /**
     * application 的 meta-data 值，没有时为 null
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(name)) {
                Object value = metaData.get(name);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 当前登录账号的 uuid
     */
    public static String getUuid(Context context) {
        Account account = SdkConfig.getInstance().getAccount();
        return account == null ? "" : account.getUuid();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 账号（邮箱）是否合法，不合法时提示
     */
    public static boolean isAccountLegitimate(InputLayout layout) {
        String account = layout.getText().trim();
        if (TextUtils.isEmpty(account) || !Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_email_invalid"));
            return false;
        }
        return true;
    }

    /**
     * 新密码是否合法（6-20 位，不含空白），不合法时提示
     */
    public static boolean isPswLegitimate(InputLayout layout) {
        String password = layout.getText();
        boolean legal = password.length() >= PASSWORD_MIN && password.length() <= PASSWORD_MAX;
        for (int i = 0; legal && i < password.length(); i++) {
            if (Character.isWhitespace(password.charAt(i))) {
                legal = false;
            }
        }
        if (!legal) {
            ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_password_invalid"));
        }
        return legal;
    }

    /**
     * 登录时的密码检查：不能为空
     */
    public static boolean isPswLegitimateEx(InputLayout layout) {
        if (TextUtils.isEmpty(layout.getText())) {
            ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_password_empty"));
            return false;
        }
        return true;
    }

    /**
     * 三方登录请求超时，记录日志
     */
    public static void sendTimeout(Context context, String type) {
        LogUtils.e("login timeout:" + type);
    }
}
