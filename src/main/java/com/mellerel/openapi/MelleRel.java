package com.mellerel.openapi;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外接口，封装BCoreModuleManager.
 */
public class MelleRel {

    /**
     * 生命周期转发.
     */
    public static final BCoreModuleManager lifecycle = BCoreModuleManager.getInstance();

    private static boolean sModulesLoaded = false;

    public static void openLog(boolean open) {
        BCoreLog.setOpenLog(open);
    }

    public static void init(Activity activity, final OnMelleRelListener listener) {
        if (!sModulesLoaded) {
            sModulesLoaded = true;
            lifecycle.attachBaseContext(activity.getApplication(), activity.getApplicationContext());
            lifecycle.appOnCreate(activity.getApplicationContext());
        }
        lifecycle.init(activity, new HashMap<String, String>(), new OnModuleListener() {
            @Override
            public void onModule(String module, String func, String data) {
                if (listener != null) {
                    listener.onMelleRel(module, func, data);
                }
            }
        });
    }

    public static Object invoke(String module, String func, Map<String, String> params) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (params != null) {
            map.putAll(params);
        }
        return lifecycle.invoke(module, func, map);
    }

    public static boolean invokeBool(String module, String func, Map<String, String> params) {
        return Boolean.TRUE.equals(invoke(module, func, params));
    }

    public static String invokeString(String module, String func, Map<String, String> params) {
        Object result = invoke(module, func, params);
        return result == null ? null : result.toString();
    }
}
