/*
 * Loads the framework's configuration in two steps. initConfigFile flattens bcore_config.json into
 * the string map mBaseInfo, then reads bcore_module_config.json: objects that carry module_name
 * are returned keyed by that name, and every other entry is merged into mBaseInfo as text. After
 * at least one module is found, the sp_version file is read and passed to ConfigVersion.
 * attachBaseContext later merges sdk_list objects into mBaseInfo, and getConfigInfo and getValue
 * read from it with a default, so initConfigFile must run before them.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigHandler {

    /**
     * Null until the first config file parses; it holds string keys and string values only.
     */
    private Map<String, String> mBaseInfo;

    private ConfigHandler() {
    }

    public static final ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ConfigHandler mInstance = new ConfigHandler();
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        BCoreLog.d("read file start");
        Map<String, JSONObject> params = new HashMap<>();

        // Once mBaseInfo is set, a later call returns an empty map and reads no files.
        if (mBaseInfo != null) {
            BCoreLog.d("init file success");
            return params;
        } else {
            // 读取config配置文件
            String file = AppUtils.readFileToString(context, "bcore_config.json");
            if (TextUtils.isEmpty(file)) {
                BCoreLog.e("init config file failed, file is empty, please check file bcore_config.json");
                return params;
            }

            // An empty or unparsable file leaves mBaseInfo empty or null, which the next check
            // rejects.
            mBaseInfo = StringUtil.jsonToMap(JsonUtils.parseObject(file));

            BCoreLog.v("baseInfo: " + mBaseInfo);

            if (mBaseInfo == null || mBaseInfo.isEmpty()) {
                BCoreLog.e("init config file failed, convert wrong, please check file bcore_config.json");
                BCoreLog.e("file content: " + file);
                return params;
            } else {
                BCoreLog.d("read config file end");
            }
        }

        // 读取模块的配置
        String moduleInitInfo = AppUtils.readFileToString(context, "bcore_module_config.json");
        if (TextUtils.isEmpty(moduleInitInfo)) {
            BCoreLog.e("init module config file failed, file is empty, please check file bcore_module_config.json");
            return params;
        }

        JSONObject moduleJson = JsonUtils.parseObject(moduleInitInfo);

        BCoreLog.v("modulesInfo: " + moduleJson);

        if (moduleJson == null || moduleJson.isEmpty()) {
            BCoreLog.e("init module config file failed, convert wrong, please check file bcore_module_config.json");
            BCoreLog.e("file content: " + moduleInitInfo);
            return params;
        }

        // Example: {"advert":{"module_name":"advert"},"app_id":12} gives params {"advert": that
        // object}, and mBaseInfo gains "app_id" -> "12". The returned key comes from module_name,
        // not from the outer key.
        for (Map.Entry<String, Object> entry : moduleJson.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            BCoreLog.v("key: " + key + ", value: " + value);
            if (value == null) {
                BCoreLog.w("key: " + key + ", value is empty");
                continue;
            }
            if (value instanceof JSONObject) {
                JSONObject module = JsonUtils.parseObject(value.toString());
                if (module.containsKey("module_name")) {
                    String tempName = module.getString("module_name");
                    BCoreLog.d("module: " + tempName + " read success");
                    params.put(tempName, module);
                } else {
                    BCoreLog.d("key: " + key + " read success");
                    // An object without module_name is stored as its JSON text under the outer
                    // key.
                    mBaseInfo.put(key, value.toString());
                }
            } else {
                BCoreLog.d("key: " + key + " read success");
                mBaseInfo.put(key, value.toString());
            }
        }

        // The version file is read only when at least one module was found.
        if (params.isEmpty()) {
            BCoreLog.e("init module config file failed, no module, please check file bcore_module_config.json");
            return params;
        } else {
            BCoreLog.d("init module config file end");
            BCoreLog.d("module count " + params.size());

            // 初始化版本信息
            String versionInfo = AppUtils.readFileToString(context, "sp_version");
            ConfigVersion.getInstance().init(versionInfo);

            BCoreLog.d("init config file end");
            return params;
        }
    }

    /**
     * Expects JSON with an sdk_list array. Each JSONObject element is flattened and merged into
     * mBaseInfo, and a later element overwrites any earlier keys it shares; null and non-object
     * elements are skipped. mBaseInfo must already exist, so initConfigFile has to succeed before
     * this is called.
     */
    public void attachBaseContext(String config) {
        if (!TextUtils.isEmpty(config)) {
            JSONObject object = JsonUtils.parseObject(config);
            JSONArray sdkList = object.getJSONArray("sdk_list");

            if (sdkList == null || sdkList.isEmpty()) {
                BCoreLog.w("config module content is empty,");
                return;
            }
            for (Object sdk : sdkList) {
                if (sdk == null) {
                    continue;
                }
                // 目前只支持单个对象，不支持json的arry
                if (sdk instanceof JSONObject) {
                    mBaseInfo.putAll(StringUtil.jsonToMap(JsonUtils.parseObject(sdk.toString())));
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public String getValue(Map<String, Object> params) {
        BCoreLog.d("getValue");
        if (params == null || params.get("key") == null) {
            BCoreLog.w("getValue failed, please put key");
            return null;
        }

        String key = StringUtil.toString(params.get("key"));
        String value = getConfigInfo(key, "");
        BCoreLog.d(key + "=" + value);
        return value;
    }

    /**
     * An empty stored value counts as absent, e.g. a stored "" with default "x" returns "x". If
     * mBaseInfo was never loaded, the default is returned.
     */
    public String getConfigInfo(String name, String defValue) {
        String value = null;
        if (mBaseInfo != null) {
            value = mBaseInfo.get(name);
        }
        if (TextUtils.isEmpty(value)) {
            value = defValue;
        }
        return value;
    }
}
