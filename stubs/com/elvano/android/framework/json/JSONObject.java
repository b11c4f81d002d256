// Stand-in for the maker's com.elvano.android.framework library (not available): fastjson-1-like JSONObject.
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.LinkedHashMap;

/** A Map of plain values (String, Integer, Long, Double, Boolean, null) and nested JSONObject/JSONArray. */
public class JSONObject extends LinkedHashMap<String, Object> {

    /** null if missing; a non-String value is returned as its text (JSON text for objects/arrays). */
    public String getString(String key) {
        Object v = get(key);
        if (v == null || v instanceof String) {
            return (String) v;
        }
        return (v instanceof JSONObject || v instanceof JSONArray) ? JsonUtils.toJSONString(v) : v.toString();
    }

    /** 0 if missing/null/empty; numbers, numeric strings and booleans are converted. */
    public int getIntValue(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        String s = v == null ? "" : v.toString().trim();
        if (s.isEmpty() || "null".equals(s)) {
            return 0;
        }
        try {
            return s.matches("-?\\d+") ? Integer.parseInt(s) : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to int, value : " + s, e);
        }
    }

    /** null if missing; a String value holding JSON is parsed. */
    public JSONObject getJSONObject(String key) {
        Object v = get(key);
        if (v instanceof String) {
            return JsonUtils.parseObject((String) v);
        }
        try {
            return (JSONObject) v;
        } catch (ClassCastException e) {
            throw new JSONException("can not cast to JSONObject, key : " + key, e);
        }
    }

    /** null if missing; a String value holding JSON is parsed. */
    public JSONArray getJSONArray(String key) {
        Object v = get(key);
        if (v instanceof String) {
            return JsonUtils.parseArray((String) v);
        }
        try {
            return (JSONArray) v;
        } catch (ClassCastException e) {
            throw new JSONException("can not cast to JSONArray, key : " + key, e);
        }
    }

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
