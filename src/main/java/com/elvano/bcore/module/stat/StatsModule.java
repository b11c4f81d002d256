/*
 * Stats module singleton that starts AnalysisSDK once per process and hands function calls to
 * StatsExternal by reflection. appOnCreate starts the SDK only in the process whose name equals
 * the package name. callFunction retries the start with the current activity before each call, so
 * a process that skipped the early start is set up on first use. isInit keeps AnalysisSDK.init
 * from running twice.
 */
package com.elvano.bcore.module.stat;

import android.app.ActivityManager;
import android.content.Context;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class StatsModule extends BCoreModule {

    private boolean isInit = false;

    private StatsModule() {
    }

    public static StatsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("applicationOnCreate");
        context = context.getApplicationContext();
        // Secondary processes, whose names differ from the package name, skip the early start. A
        // process name of null also skips it.
        if (context.getPackageName().equals(getCurrentProcessName(context))) {
            initStats(context);
        }
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when no running process entry has this pid.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        // mActivity comes from the base module. While it is null, initStats only warns, and the
        // call still goes on to StatsExternal.
        initStats(mActivity);

        return ClassUtils.invoke(StatsExternal.getInstance(), getModuleName(), funcName, params);
    }

    public void initStats(Context context) {
        // isInit is set only after AnalysisSDK.init returns, so an attempt stopped by a null
        // context is retried on the next call.
        if (!isInit) {
            if (null == context) {
                BCoreLog.w("init stats module failed, context is null");
                return;
            }

            BCoreLog.d("init stats module start");
            AnalysisSDK.getInstance().init(context,
                    BCoreUrls.getInstance().isForeign());
            BCoreLog.d("init stats module end");

            isInit = true;
        }
    }

    @Override
    public String getModuleName() {
        return "stats";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    private static class InstanceImpl {
        private static final StatsModule mInstance = new StatsModule();

        private InstanceImpl() {
        }
    }

}
