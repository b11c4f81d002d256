/*
 * Exposes ElvanoHandler as a framework module named "elvano". attachBaseContext passes the config
 * string to the handler's init. If init reports failure, which it does for a null or empty config,
 * the module asks the module manager to forbid "elvano". callFunction forwards any function name
 * and argument map by reflection to a public method of that name on the handler that takes one
 * Map.
 */
package com.elvano.bcore.module.elvano;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * Youzu模块.
 */
public class ElvanoModule extends BCoreModule {

    private ElvanoModule() {
    }

    private static class InstanceImpl {
        private static final ElvanoModule mInstance = new ElvanoModule();
    }

    /**
     * 单例.
     *
     * @return 返回单例对象
     */
    public static final ElvanoModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application application, Context context, String config) {
        BCoreLog.d("attachBaseContext");

        if (!ElvanoHandler.getInstance().init(config)) {
            BCoreLog.w("elvano moudle init failed");
            BCoreModuleManager.getInstance().setModuleForbid("elvano");
        }
    }

    @Override
    public String getModuleName() {
        return "elvano";
    }

    @Override
    public String getModuleVersion() {
        return "4.0.0";
    }

    @Override
    public Object callFunction(String func, Map<String, Object> map) {
        BCoreLog.d("callFunction");
        // For example, callFunction("getValue", map) reaches ElvanoHandler.getValue(map). An
        // unknown function name returns null and is reported to the module listener by
        // ClassUtils.invoke.
        return ClassUtils.invoke(ElvanoHandler.getInstance(),
                "elvano", func, map);
    }
}
