/*
 * Registers the advert feature with the B core module framework under the name "advert" and
 * delegates every callback to the AdvertHandler singleton. attachBaseContext has to run first:
 * when the handler cannot obtain the ad plugin, this module asks BCoreModuleManager to forbid
 * itself by name. callFunction passes the handler, the module name, the action and its parameters
 * to ClassUtils.invoke and returns that result unchanged.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * advert module
 */
public class AdvertModule extends BCoreModule {

    private static class InstanceImpl {
        private static final AdvertModule mInstance = new AdvertModule();
    }

    public static AdvertModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Private so the only instance is the one created through getInstance.
     */
    private AdvertModule() {
    }

    @Override
    public String getModuleName() {
        return "advert";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application application, Context base, String config) {
        BCoreLog.d("attachBaseContext");
        // A false result means no plugin instance exists, so the module is marked forbidden under
        // its own name.
        if (!AdvertHandler.getInstance().attachBaseContext(config)) {
            BCoreLog.w("advert module init failed");
            BCoreModuleManager.getInstance().setModuleForbid(getModuleName());
        }
    }

    @Override
    public void init(Activity mainActivity, Map<String, String> arg, OnModuleListener listener) {
        // The base class handles its part of init before the handler forwards to the plugin.
        super.init(mainActivity, arg, listener);
        BCoreLog.d("init");
        AdvertHandler.getInstance().init(mainActivity, listener);

    }

    @Override
    public Object callFunction(String action, Map<String, Object> params) {
        BCoreLog.d("callFunction");

        return ClassUtils.invoke(AdvertHandler.getInstance(), getModuleName(), action, params);
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        AdvertHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        AdvertHandler.getInstance().onStop();
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        AdvertHandler.getInstance().onResume();
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        AdvertHandler.getInstance().onPause();
    }

}
