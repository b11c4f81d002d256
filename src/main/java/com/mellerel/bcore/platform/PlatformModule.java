package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class PlatformModule extends BCoreModule {

    private Handler mHandler;
    private volatile boolean mInForeground = true;

    /**
     * 单例模式
     */
    private static class InstanceImpl {
        private static final PlatformModule mInstance = new PlatformModule();
    }

    private PlatformModule() {
        super();
    }

    /**
     * 获取单例对象
     *
     * @return PlatformModule对象
     */
    public static final PlatformModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 附加Application的初始化逻辑
     *
     * @param app 应用的application
     * @param ctx 应用的context
     */
    @Override
    public void attachBaseContext(final Application app, final Context ctx, String params) {
        BCoreLog.d("attachBaseContext");

        PlatformHandler.getInstance().attachBaseContext(ctx, params);
    }

    /**
     * 应用启动时Application的初始化逻辑
     *
     * @param ctx 应用的context
     */
    @Override
    public void appOnCreate(final Context ctx) {
        BCoreLog.d("applicationOnCreate");

        PlatformHandler.getInstance().appOnCreate(ctx.getApplicationContext());
    }

    @Override
    public void resetActivity(Activity activity) {
        super.resetActivity(activity);
        PlatformHandler.getInstance().resetActivity(activity);
    }
    /**
     * 模块初始化 多线程，异步，通过回调函数返回初始化结果
     *
     * @param params   初始化参数
     * @param listener 回调监听函数
     */
    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        super.init(activity, params, listener);
        BCoreLog.d("init");

        HandlerThread th = new HandlerThread("platformcallback");
        th.start();
        mHandler = new Handler(th.getLooper());

        // 初始化前关闭LOGO
        PlatformHandler.getInstance().closeLogo(params);
        // 初始化模块
        PlatformHandler.getInstance().init(activity);
    }

    /**
     * 调用模块接口方法
     *
     * @param funcName 方法
     * @param params   参数
     * @return
     */
    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("callFunction");

        if (isInit()) {
            Object obj = null;
            Method[] ms = PlatformHandler.getInstance().getClass().getDeclaredMethods();
            for (Method m : ms) {
                if (m.getName().equals(funcName)) {
                    obj = PlatformHandler.getInstance();
                    break;
                }
            }

            if (obj == null) {
                obj = PlatformHandler.getInstance().getFuncClass(funcName);
            }

            return ClassUtils.invoke(obj, "platform", funcName, params);
        } else {
            BCoreLog.w("platform module uninit, please init");
        }
        return null;
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
        BCoreLog.d("onStart");

        PlatformHandler.getInstance().onStart();
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        mInForeground = true;
        PlatformHandler.getInstance().onResume();
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        mInForeground = false;
        PlatformHandler.getInstance().onPause();
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        BCoreLog.d("onStop");

        PlatformHandler.getInstance().onStop();
    }

    /**
     * onRestart
     */
    @Override
    public void onRestart() {
        BCoreLog.d("onRestart");

        PlatformHandler.getInstance().onRestart();
    }

    /**
     * onNewIntent
     */
    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");

        PlatformHandler.getInstance().onNewIntent(intent);
    }

    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");

        PlatformHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");

        PlatformHandler.getInstance().onSaveInstanceState(outState);
    }

    /**
     * onConfigurationChanged
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");

        PlatformHandler.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");

        PlatformHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");

        PlatformHandler.getInstance().onDestroy();
    }

    /**
     * 回调函数
     *
     * @param funcName 方法名称
     * @param result   返回信息
     * @return
     */
    public boolean moduleCallback(final String funcName, final String result) {
        BCoreLog.d("moduleCallback: " + funcName + ", " + result);

        if (null == mModuleListener) {
            BCoreLog.w("modulelistener is null, callback failed");
            return false;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
//                游戏处于后台时等待其回到前台，以防回调时Activity还未准备好
                while (!mInForeground) {
//                    游戏已退出则放弃回调
                    Activity act = PlatformModule.getInstance().getActivity();
                    if (null == act || act.isFinishing()) {
                        return;
                    }
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                    }
                }
                Activity act = PlatformModule.getInstance().getActivity();
                if (null != act && !act.isFinishing()) {

                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BCoreLog.v("callback: " + funcName + ", " + result);
                            mModuleListener.onModule("platform", funcName, result);
                        }
                    });
                }
            }
        }, 150);

        return true;
    }

    /**
     * get module name
     */
    @Override
    public String getModuleName() {
        return "platform";
    }

    @Override
    public String getModuleVersion() {
        return "4.1.0.1";
    }
}
