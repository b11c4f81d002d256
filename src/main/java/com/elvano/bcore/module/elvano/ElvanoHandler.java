/*
 * Holds one process-wide string map built from a JSON config string and answers key lookups
 * against it. init parses the config and walks its "sdk_list" array. For each JSON-object entry it
 * merges that entry's "extr" object into the map, so on a duplicate key a later entry replaces an
 * earlier one. getValue reads the "key" entry of a caller's map and looks it up, so it returns
 * null until init has filled the map.
 */
package com.elvano.bcore.module.elvano;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Youzu配置Handler.
 *
 */
public class ElvanoHandler {
    /**
     * Shared by every caller through the singleton and only ever added to, never cleared, so a
     * second init call merges into what the first one stored.
     */
    private Map<String, String> mYzConfig = new HashMap<String, String>();

    private ElvanoHandler() {
    }

    private static class InstanceImpl {
        private static final ElvanoHandler mInstance = new ElvanoHandler();
    }

    /**
     * 单例.
     *
     * @return 返回单例对象
     */
    public static final ElvanoHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 初始化函数.
     *
     * @param config 字符串
     *
     * @return 初始化成功与否
     */
    public boolean init(String config) {
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        JSONObject json = JsonUtils.parseObject(config);
        JSONArray array = json.getJSONArray("sdk_list");

        // A config without "sdk_list", or with an empty one, still counts as success and leaves
        // the map unchanged.
        if (array == null || array.isEmpty()) {
            return true;
        }

        for (Object object : array) {
            if (object instanceof JSONObject) {
                JSONObject sdkInfo = JsonUtils.parseObject(object.toString());
                mYzConfig.putAll(StringUtil.jsonToMap(sdkInfo.getJSONObject("extr")));
            }
        }

        return true;
    }

    /**
     * 获取value方法.
     *
     *
     * @param map map
     * @return 字符串
     */
    public String getValue(Map<String, Object> map) {
        if (map == null || map.get("key") == null) {
            return null;
        }
        // The lookup uses the raw object stored under "key", and the map holds String keys, so a
        // non-String value such as an Integer finds nothing and yields null.
        return mYzConfig.get(map.get("key"));
    }
}
