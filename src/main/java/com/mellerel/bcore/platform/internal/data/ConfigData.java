package com.mellerel.bcore.platform.internal.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置数据：sdk_id -> 该sdk的配置(sdk_list中的一项)，以及一份当前配置，值都以字符串保存
 */
public class ConfigData {
    private Map<String, Map<String, String>> mMaps = new HashMap<String, Map<String, String>>();
    private Map<String, String> mMap = new HashMap<String, String>();

    public Map<String, Map<String, String>> getMaps() {
        return mMaps;
    }

    public void setMap(Map<String, ?> map, String id) {
        Map<String, String> values = new HashMap<String, String>();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                values.put(entry.getKey(), (value == null) ? null : value.toString());
            }
        }
        mMaps.put(id, values);
    }

    public Map<String, String> getMap(String id) {
        return mMaps.get(id);
    }

    public void setData(String id, String key, String value) {
        Map<String, String> map = mMaps.get(id);
        if (map == null) {
            map = new HashMap<String, String>();
            mMaps.put(id, map);
        }
        map.put(key, value);
    }

    public String getData(String id, String key, String def) {
        Map<String, String> map = mMaps.get(id);
        String value = (map == null) ? null : map.get(key);
        return (value == null) ? def : value;
    }

    public void setMap(Map<String, String> map) {
        mMap = (map == null) ? new HashMap<String, String>() : map;
    }

    public Map<String, String> getMap() {
        return mMap;
    }

    public void setData(String key, String value) {
        mMap.put(key, value);
    }

    public String getData(String key, String def) {
        String value = mMap.get(key);
        return (value == null) ? def : value;
    }
}
