package com.elvano.bcore.utils;

import android.util.Log;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具类.
 */
public class StringUtil {

    /**
     * Object转String，null返回null.
     */
    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * JSONObject转为扁平的key/value Map，null返回空Map.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> jsonToMap(JSONObject json) {
        Map<String, T> map = new HashMap<String, T>();
        if (json == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            map.put(entry.getKey(), (T) toString(entry.getValue()));
        }
        return map;
    }

    /**
     * 获取异常堆栈信息.
     */
    public static String getStackMsg(Exception e) {
        return Log.getStackTraceString(e);
    }
}
