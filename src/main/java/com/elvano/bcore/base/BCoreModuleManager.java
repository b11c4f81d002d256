/*
 * Loads the modules named in a config file and then fans every application and activity lifecycle
 * event out to all of them. attachBaseContext must run first: it fills the module cache that every
 * other method iterates, and an empty cache makes init and appOnCreate log errors. Calls to a
 * module go through invoke by module name, and a name missing from the cache is reported to the
 * listener instead of thrown. Modules are held in a HashMap, so the order in which they receive
 * each event follows hash order, not config order.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.HashMap;
import java.util.Map;

public class BCoreModuleManager {

    /**
     * Only updated by resetActivity when given an activity that is not finishing.
     */
    private Activity mActivity;
    private OnModuleListener mModuleListener;
    /**
     * Keyed by each config entry's module_name; a later entry with the same name replaces the
     * earlier instance.
     */
    private Map<String, BCoreModule> mModuleCache = new HashMap<>();

    private BCoreModuleManager() {
    }

    /**
     * The nested holder creates the single instance lazily and thread-safely, on the first
     * getInstance call.
     */
    private static class InstanceImpl {
        private static final BCoreModuleManager mInstance = new BCoreModuleManager();
    }

    public static final BCoreModuleManager getInstance() {
        return InstanceImpl.mInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    public void attachBaseContext(Application base, Context context) {
        // Log levels are set up from the provider before any other logging, so the lines below
        // already follow those settings.
        BCoreLog.initClientLog(context);
        BCoreLog.d(" attachBaseContext ");
        Map<String, JSONObject> config = ConfigModule.getInstance().initConfigFile(context);
        if (config == null || config.isEmpty()) {
            BCoreLog.e("init config file failed, applicaton end");
        } else {
            BCoreLog.d("init module instance start");
            // First pass creates every module instance from its jar_name; a module whose class
            // fails to load is logged and skipped, not cached.
            for (JSONObject jsonObject : config.values()) {
                String module = jsonObject.getString("module_name");
                String jar = jsonObject.getString("jar_name");
                BCoreModule object = ClassUtils.classLoading(jar);
                if (object != null) {
                    mModuleCache.put(module, object);
                    BCoreLog.d("module: " + module + "_v" + object.getModuleVersion() + " init instance success");
                } else {
                    BCoreLog.w("module: " + module + " init instance failed");
                }
            }
            BCoreLog.d("init module instance end");
            BCoreLog.d("instance count " + mModuleCache.size());
            // Second pass runs only after all instances exist, giving each cached module its own
            // config entry as JSON; a module named twice in the config receives attachBaseContext
            // once for each entry.
            for (JSONObject jsonObject : config.values()) {
                String module = jsonObject.getString("module_name");
                BCoreModule object = mModuleCache.get(module);
                if (object != null) {
                    object.attachBaseContext(base, context, jsonObject.toJSONString());
                }
            }
        }
    }

    public void appOnCreate(Context context) {
        BCoreLog.d(" appOnCreate ");
        // An empty cache is only logged; the loop below then has nothing to call.
        if (mModuleCache.size() <= 0) {
            BCoreLog.e("don't have a module, please check config file!");
        }
        for (BCoreModule object : mModuleCache.values()) {
            object.appOnCreate(context);
        }
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
        BCoreLog.d(" appOnConfigurationChanged ");
        for (BCoreModule object : mModuleCache.values()) {
            object.appOnConfigurationChanged(newConfig);
        }
    }

    public void appOnLowMemory() {
        BCoreLog.d(" appOnLowMemory ");
        for (BCoreModule object : mModuleCache.values()) {
            object.appOnLowMemory();
        }
    }

    public void resetActivity(Activity activity) {
        BCoreLog.d("resetActivity");
        // A null or finishing activity is ignored, so modules keep their previous activity.
        if (activity == null || activity.isFinishing()) {
            BCoreLog.w("activity is null or isFinishing: " + activity);
        } else {
            mActivity = activity;
            for (BCoreModule object : mModuleCache.values()) {
                object.resetActivity(activity);
            }
        }
    }

    /**
     * With no modules loaded, the listener is not stored, so invoke cannot report missing modules
     * to it.
     */
    public void init(Activity activity, Map<String, String> params, OnModuleListener l) {
        BCoreLog.d("init");
        if (mModuleCache.size() <= 0) {
            BCoreLog.e("init error, may be no config application, or failed to read config file, please check!");
        } else {
            mModuleListener = l;
            // Each module's init below still receives the activity passed in, even when
            // resetActivity rejected it.
            resetActivity(activity);
            for (BCoreModule object : mModuleCache.values()) {
                object.init(activity, params, l);
            }
        }
    }

    /**
     * Returns whatever the module's callFunction returns, or null when the module is not cached.
     * params must be non-null, since its toString is called before any lookup.
     */
    public Object invoke(String module, String func, Map<String, Object> params) {
        BCoreLog.d("call invoke: " + module + ", " + func);
        BCoreLog.v(params.toString());
        Object object = null;
        BCoreModule coreModule = mModuleCache.get(module);
        if (coreModule != null) {
            object = coreModule.callFunction(func, params);
        } else {
            // The error goes to the listener as JSON with "code" and "msg" fields, but only when
            // init has stored a listener.
            if (mModuleListener != null) {
                JSONObject json = new JSONObject();
                json.put("code", BCoreCode.BCORE_NO_SUCH_MODULE);
                json.put("msg", "NoSuchModule, please check whether call moduleName error, or module has forbid");
                mModuleListener.onModule(module, func, json.toJSONString());
            }
            BCoreLog.w(module + " NoSuchModule, please check whether call moduleName error, or module has forbid");
        }
        return object;
    }

    public void onStart() {
        BCoreLog.d(" onStart ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onStart();
        }
    }

    public void onResume() {
        BCoreLog.d(" onResume ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onResume();
        }
    }

    public void onPause() {
        BCoreLog.d(" onPause ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onPause();
        }
    }

    public void onStop() {
        BCoreLog.d(" onStop ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onStop();
        }
    }

    public void onRestart() {
        BCoreLog.d(" onRestart ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d(" onNewIntent ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d(" onActivityResult ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.d(" onRequestPermissionsResult ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d(" onSaveInstanceState ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d(" onConfigurationChanged ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onConfigurationChanged(newConfig);
        }
    }

    public void onDestroy() {
        BCoreLog.d(" onDestroy ");
        for (BCoreModule object : mModuleCache.values()) {
            object.onDestroy();
        }
    }

    /**
     * Returns the version of the first cached module named "platform", or an empty string if none
     * is loaded.
     */
    public String getSdkVersion() {
        for (BCoreModule object : mModuleCache.values()) {
            if ("platform".equals(object.getModuleName())) {
                return object.getModuleVersion();
            }
        }
        return "";
    }

    /**
     * Calls to a forbidden module return -6: NoSuchModule, please check whether call moduleName error, or module has forbid
     * @param module forbid module name
     */
    @SuppressWarnings("unused")
    public void setModuleForbid(String module) {
        BCoreLog.d("forbid start");
        if (TextUtils.isEmpty(module)) {
            BCoreLog.w("forbid module is empty, invalid");
        } else {
            BCoreLog.w(module + " has been banned");
            // Removing the module from the cache makes later invoke calls take the missing-module
            // path and drops it from all lifecycle fan-out.
            mModuleCache.remove(module);
            BCoreLog.d("forbid end");
        }
    }

}
