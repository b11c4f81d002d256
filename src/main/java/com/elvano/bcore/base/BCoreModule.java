/*
 * Base class for pluggable modules driven by BCoreModuleManager. Subclasses must name themselves,
 * report a version and answer callFunction by function name. Every lifecycle hook defaults to a
 * single log line, so a subclass overrides only the ones it needs. init stores the activity and
 * the listener that later calls depend on, and resetActivity swaps the activity alone.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

public abstract class BCoreModule {

    /**
     * Set by init and replaced by resetActivity; stays null until one of them runs.
     */
    protected Activity mActivity;
    protected OnModuleListener mModuleListener;

    /**
     * True only after init has run with a non-null listener; a null listener keeps this false even
     * after init.
     */
    public boolean isInit() {
        return mModuleListener != null;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    /**
     * @return module name
     */
    public abstract String getModuleName();

    /**
     * @return version
     */
    public abstract String getModuleVersion();

    /**
     * Entry point for BCoreModuleManager.invoke; the value returned here is passed back unchanged
     * to the invoker.
     */
    public abstract Object callFunction(String func, Map<String, Object> params);

    /**
     * Receives this module's own config entry as JSON text, before appOnCreate.
     */
    public void attachBaseContext(Application base, Context context, String json) {
        BCoreLog.v(getModuleName() + "  attachBaseContext ");
    }

    public void appOnCreate(Context context) {
        BCoreLog.v(getModuleName() + "  appOnCreate ");
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
        BCoreLog.v(getModuleName() + "  appOnConfigurationChanged ");
    }

    public void appOnLowMemory() {
        BCoreLog.d(getModuleName() + "  appOnLowMemory ");
    }

    /**
     * Subclasses that override this should still call it, or getActivity and isInit will not
     * reflect the init call.
     */
    public void init(Activity activity, Map<String, String> params, OnModuleListener moduleListener) {
        BCoreLog.v(getModuleName() + "init");
        mActivity = activity;
        mModuleListener = moduleListener;
    }

    public void resetActivity(Activity activity) {
        BCoreLog.v(getModuleName() + "resetActivity");
        mActivity = activity;
    }

    public void onStart() {
        BCoreLog.v(getModuleName() + "  onStart ");
    }

    public void onResume() {
        BCoreLog.v(getModuleName() + "  onResume ");
    }

    public void onPause() {
        BCoreLog.v(getModuleName() + "  onPause ");
    }

    public void onStop() {
        BCoreLog.v(getModuleName() + "  onStop ");
    }

    public void onRestart() {
        BCoreLog.v(getModuleName() + "  onRestart ");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.v(getModuleName() + "  onNewIntent ");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.v(getModuleName() + "  onActivityResult ");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.v(getModuleName() + "  onRequestPermissionsResult ");
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.v(getModuleName() + "  onSaveInstanceState ");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.v(getModuleName() + "  onConfigurationChanged ");
    }

    public void onDestroy() {
        BCoreLog.v(getModuleName() + "  onDestroy ");
    }

}
