package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences。clear() 清除登录会话（sessionId、sessionKey、sequence、token ...），
 * 保留游戏和设备的设置（language_dir、gtarcade_config、login_flag、device_id）。
 */
public final class PreferenceTools {
    private static final String NAME = "gtarcade_sdk";
    private static final String[] KEPT_KEYS = {"language_dir", "gtarcade_config", "login_flag", "device_id"};

    private PreferenceTools() {
    }

    private static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * @param commit true：立即写入（commit），false：异步写入（apply）
     */
    public static void saveBoolean(Context context, String key, boolean value, boolean commit) {
        SharedPreferences.Editor editor = get(context).edit().putBoolean(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * 清除登录会话信息
     */
    public static void clear(Context context) {
        SharedPreferences preferences = get(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            boolean kept = false;
            for (String keptKey : KEPT_KEYS) {
                if (keptKey.equals(key)) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
