// Stand-in for the maker's com.elvano.android.framework library (not available): fastjson-1-like JSONArray.
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.ArrayList;

/** A List of plain values (String, Integer, Long, Double, Boolean, null) and nested JSONObject/JSONArray. */
public class JSONArray extends ArrayList<Object> {

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
