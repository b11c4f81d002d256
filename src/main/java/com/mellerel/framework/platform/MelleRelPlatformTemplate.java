/*
 * The abstract contract a platform integration fills in. It has Android lifecycle hooks
 * (application create, activity results, configuration and intent changes), version-check and
 * login flows, payment, the floating window and game events. Most game-facing calls carry a
 * GameData holding the current player and game state. The has* queries tell callers which optional
 * features (forum, center, customer service, fast login, float window) a platform supports before
 * they call the matching method.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

public abstract class MelleRelPlatformTemplate {

    /**
     * Gives the implementation the Activity it uses for later UI calls; init receives an Activity
     * as well.
     */
    public abstract void setActivity(Activity mActivity);

    public abstract void attachBaseContext(Context base);

    /**
     * Takes a Context rather than an Activity, so it can run before any Activity exists, as can
     * attachBaseContext.
     */
    public abstract void applicationOnCreate(Context base);

    public abstract void init(Activity activity);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onNewIntent(Intent newIntent);

    /**
     * The usual Activity result arguments are passed with the current GameData, so a result
     * handler has the player state at hand.
     */
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data, GameData mGameData);

    public abstract void onRestartGame();

    /**
     * Reports the outcome of the version check that onGameCheckVersionBegin starts.
     */
    public abstract void onGameCheckVersionEnd(boolean result);

    public abstract void onGameCheckVersionBegin();

    public abstract void checkVersion();

    public abstract void onDestroy();

    public abstract void onPauseGame(GameData mGameData);

    public abstract void onResumeGame(GameData mGameData);

    public abstract void onStartGame(GameData mGameData);

    public abstract void onStopGame(GameData mGameData);

    public abstract void fastLoginMode2(GameData mGameData);

    public abstract void loginMode2(GameData mGameData);

    public abstract void login(GameData mGameData);

    public abstract void upGradeGuest();

    /**
     * Returns a boxed Boolean, so a caller that unboxes it gets a NullPointerException if an
     * implementation returns null.
     */
    public abstract Boolean isGuest();

    /**
     * The x and y offsets place the floating window on screen.
     */
    public abstract void openFloatWindow(int xoff, int yoff,
                                         GameData mGameData);

    public abstract void closeFloatWindow();

    /**
     * Returns an int code for how logout is handled; its values are set by each implementation.
     */
    public abstract int getLogoutType();

    public abstract void logout(GameData mGameData);

    public abstract void exit(GameData mGameData);

    public abstract void fastLogin(GameData mGameData);

    public abstract void openForum(GameData mGameData);

    public abstract void enterPlatformCenter(GameData mGameData);

    public abstract void enterCustomerService(GameData mGameData);

    /**
     * The has* methods report whether the matching open/enter method is supported, for example
     * hasForum for openForum.
     */
    public abstract boolean hasForum();

    public abstract boolean hasPlatformCenter();

    public abstract boolean hasCustomerService();

    public abstract boolean hasFastLogin();

    public abstract boolean hasFloatWindow();

    public abstract void onGameInitEnd();

    public abstract void onEnterLoginView();

    /**
     * 拓展接口
     */
    public abstract void callOtherFunction(String methodName, String jsonParam);

    // 商品id 商品名 商品描述 游戏数据
    public abstract void pay(int price, String product_id, String product_name, String product_desc, String point_rate,
                             String point_name, String order_title, String pay_extra, String channel_id, GameData mGameData);

    public abstract void onEnterGame(GameData mGameData);

    /**
     * 执行等级提升
     */
    public abstract void onLevelUp(GameData mGameData);

    public abstract void onCreatRole(GameData mGameData);

    public abstract void onOpenMainPage(GameData mGameData);

    public abstract void onExitGame(GameData mGameData);
}
