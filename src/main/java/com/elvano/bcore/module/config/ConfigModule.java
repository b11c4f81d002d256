/*
 * Registers configuration under the module name "config" as a lazily created singleton and hands
 * all of its work to ConfigHandler. initConfigFile returns module configs keyed by module name;
 * attachBaseContext merges the sdk_list entries of the given config; callFunction passes the
 * handler, the module name, the action and params to ClassUtils.invoke and returns that result.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * config module
 */
public class ConfigModule extends BCoreModule {

    private static class InstanceImpl {
        private static final ConfigModule mInstance = new ConfigModule();
    }

    public static ConfigModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private ConfigModule() {
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        return ConfigHandler.getInstance().initConfigFile(context);
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application application, Context base, String config) {
        BCoreLog.d("attachBaseContext");
        ConfigHandler.getInstance().attachBaseContext(config);
    }

    @Override
    public Object callFunction(String action, Map<String, Object> params) {
        BCoreLog.d("callFunction");

        return ClassUtils.invoke(ConfigHandler.getInstance(), getModuleName(), action, params);
    }

}
