/*
 * Forwards each client-facing account action (two login entry points, login with credentials,
 * logout, manual and guest registration, guest upgrade) to the singleton of the matching manager,
 * and opens in-game web pages by starting WebActivity. The class holds no state beyond its lazily
 * created instance, so the methods can be called in any order; any ordering between the flows is
 * up to the managers it calls.
 */
package com.elvano.sdk.gtarcade.module;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

/**
 * 客户端使用UI接口
 */
@SuppressWarnings("unused")
public class UiManager {
    private static UiManager sUiManager;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UiManager getInstance() {
        if (sUiManager == null) {
            sUiManager = new UiManager();
        }
        return sUiManager;
    }

    /**
     * 登录
     *
     * @param context  请输入Activity context,或者Application.getApplicationContext()
     * @param listener 自定义结果返回监听
     */
    public void login(Context context, LoginCallback listener) {
        LoginManager loginManager = LoginManager.getInstance();
        // login uses LoginManager.oldLogin while guestLogin uses newLogin; in this class the two
        // methods differ only in that choice.
        loginManager.oldLogin(context, listener);
    }

    /**
     * 登录
     *
     * @param context  请输入Activity context,或者Application.getApplicationContext()
     * @param listener 自定义结果返回监听
     */
    public void guestLogin(Context context, LoginCallback listener) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.newLogin(context, listener);
    }

    /**
     * 使用账号和密码发起登录请求
     *
     * @param context
     * @param username 账号
     * @param password 密码
     */
    public void loginRequest(Context context, String username, String password) {
        LoginManager loginManager = LoginManager.getInstance();
        // Passes empty strings for the two extra string arguments, false for the flag and null for
        // the callback, so no result listener is handed to LoginManager from this method.
        loginManager.loginRequest(context, username, password, "", "", false, null);
    }

    /**
     * 注销用户
     */
    public void logout(Context context, LogoutCallback listener) {
        LogoutManager.getInstance().logout(context, listener);
    }

    /**
     * 直接跳转到注册页面，由用户手动完成注册
     *
     * @param context
     */
    public void register(Context context) {
        RegisterManager.getInstance().register(context);
    }

    /**
     * 游客自动注册
     *
     * @param listener
     * @param context
     */
    public void guestRegister(Context context, OnRequestListener<User> listener) {
        RegisterManager.getInstance().registerGuestAccount(context, listener);
    }

    /**
     * 升级
     *
     * @param context
     */
    public void guestUpgrade(Context context) {
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    /**
     * 打开游戏内置的网页
     *
     * @param context
     * @param url
     */
    public void loadWeb(Context context, String url) {
        // Uses singleTop false, so FLAG_ACTIVITY_SINGLE_TOP is never added by this overload.
        loadWeb(context, url, false);
    }

    /**
     * 打开游戏内置的网页
     *
     * @param context
     * @param url
     */
    public void loadWeb(Context context, String url, boolean singleTop) {
        Intent intent = new Intent(context, WebActivity.class);
        // The "model" extra carries a class name for the activity to load, the same key
        // BindManager sets when it starts SdkActivity.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.WebModel");
        intent.putExtra("url", url);
        // 透明参数设置默认false
        intent.putExtra("theme_dialog", false);

        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 如果activity已经在栈顶，则调用onNewIntent(),不创建新的activity
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a non-Activity
        // context, such as the application context the javadoc allows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
