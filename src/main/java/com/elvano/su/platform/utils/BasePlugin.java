/*
 * Gives a platform plugin a default for every hook of MelleRelPlatformTemplate. Each hook writes a
 * debug log entry tagged with the concrete class name and does nothing else. The lifecycle,
 * game-event and login hooks are all no-ops. Each capability query returns false, so its paired
 * open or enter action is never expected to be needed. callOtherFunction always answers through
 * CallBackListenerManager with a result of 1, so callers still get a reply. A subclass overrides
 * only the hooks its platform supports and inherits the logging defaults for the rest.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.MelleRelLog;

public abstract class BasePlugin extends MelleRelPlatformTemplate {

    /**
     * getClass() resolves to the runtime subclass, so log lines name the concrete plugin rather
     * than BasePlugin, and each instance holds its own tag.
     */
    protected String TAG = getClass().getName();

    /**
     * Unlike most hooks, this override only logs and never calls the superclass version, so a
     * subclass that needs the base context must handle it itself.
     */
    @Override public void attachBaseContext(Context base) {
        MelleRelLog.d(TAG, "attachBaseContext");
    }

    @Override public void applicationOnCreate(Context context) {
        MelleRelLog.d(TAG, "applicationOnCreate");
    }

    @Override public void onPauseGame(GameData gameData) {
        MelleRelLog.d(TAG, "onPauseGame");
    }

    @Override public void onResumeGame(GameData gameData) {
        MelleRelLog.d(TAG, "onResumeGame");
    }

    @Override public void onStopGame(GameData gameData) {
        MelleRelLog.d(TAG, "onStopGame");
    }

    @Override public void onStartGame(GameData gameData) {
        MelleRelLog.d(TAG, "onStartGame");
    }

    @Override public void onRestartGame() {
        MelleRelLog.d(TAG, "onRestartGame");
    }

    @Override public void onNewIntent(Intent intent) {
        MelleRelLog.d(TAG, "onNewIntent");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
        MelleRelLog.d(TAG, "onActivityResult");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        MelleRelLog.d(TAG, "onSaveInstanceState");
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        MelleRelLog.d(TAG, "onConfigurationChanged");
    }

    @Override public void onDestroy() {
        MelleRelLog.d(TAG, "onDestroy");
    }

    /**
     * Reporting false tells the framework there is no forum, and openForum below stays a logging
     * no-op.
     */
    @Override public boolean hasForum() {
        MelleRelLog.d(TAG, "hasForum:false");
        return false;
    }

    @Override public void openForum(GameData gameData) {
        MelleRelLog.d(TAG, "openForum");
    }

    /**
     * The platform-center, customer-service and float-window queries follow the same pattern:
     * false, with their actions only logging.
     */
    @Override public boolean hasPlatformCenter() {
        MelleRelLog.d(TAG, "hasPlatformCenter:false");
        return false;
    }

    @Override public void enterPlatformCenter(GameData gameData) {
        MelleRelLog.d(TAG, "enterPlatformCenter");
    }

    @Override public boolean hasCustomerService() {
        MelleRelLog.d(TAG, "hasCustomerService:false");
        return false;
    }

    @Override public void enterCustomerService(GameData gameData) {
        MelleRelLog.d(TAG, "enterCustomerService");
    }

    @Override public boolean hasFloatWindow() {
        MelleRelLog.d(TAG, "hasFloatWindow:false");
        return false;
    }

    /**
     * The x and y position and the game data are ignored; only the method name is logged.
     */
    @Override public void openFloatWindow(int x, int y, GameData gameData) {
        MelleRelLog.d(TAG, "openFloatWindow");
    }

    @Override public void closeFloatWindow() {
        MelleRelLog.d(TAG, "closeFloatWindow");
    }

    @Override public void onEnterGame(GameData gameData) {
        MelleRelLog.d(TAG, "onEnterGame");
    }

    @Override public void onCreatRole(GameData gameData) {
        MelleRelLog.d(TAG, "onCreatRole");
    }

    @Override public void onLevelUp(GameData gameData) {
        MelleRelLog.d(TAG, "onLevelUp");
    }

    /**
     * Unlike the other capability queries, the log line here does not include the returned value,
     * which is still false.
     */
    @Override public boolean hasFastLogin() {
        MelleRelLog.d(TAG, "hasFastLogin");
        return false;
    }

    @Override public void login(GameData gameData) {
        MelleRelLog.d(TAG, "login");
    }

    @Override public void fastLogin(GameData gameData) {
        MelleRelLog.d(TAG, "fastLogin");
    }

    @Override public void fastLoginMode2(GameData gameData) {
        MelleRelLog.d(TAG, "fastLoginMode2");
    }

    @Override public void setActivity(Activity activity) {
        MelleRelLog.d(TAG, "setActivity");
    }

    @Override public void onExitGame(GameData gameData) {
        MelleRelLog.d(TAG, "onExitGame");
    }

    /**
     * Returns a boxed Boolean through autoboxing of false, so callers that unbox it do not hit a
     * null.
     */
    @Override public Boolean isGuest() {
        MelleRelLog.d(TAG, "isGuest:false");
        return false;
    }

    @Override public void upGradeGuest() {
        MelleRelLog.d(TAG, "upGradeGuest");
    }

    @Override public void onGameInitEnd() {
        MelleRelLog.d(TAG, "onGameInitEnd");
    }

    @Override public void onGameCheckVersionBegin() {
        MelleRelLog.d(TAG, "onGameCheckVersionBegin");
    }

    /**
     * The isSuccess flag is not logged or otherwise used.
     */
    @Override public void onGameCheckVersionEnd(boolean isSuccess) {
        MelleRelLog.d(TAG, "onGameCheckVersionEnd");
    }

    @Override public void onEnterLoginView() {
        MelleRelLog.d(TAG, "onEnterLoginView");
    }

    @Override public void onOpenMainPage(GameData gameData) {
        MelleRelLog.d(TAG, "onOpenMainPage");
    }

    /**
     * Reports every request as completed with result code 1, echoing the function name and
     * parameter back, so callers waiting on a result are not left without a reply.
     */
    @Override public void callOtherFunction(String functionName, String functionParam) {
        MelleRelLog.d(TAG, "callOtherFunction");
        CallBackListenerManager.getInstance().callOtherFunctionResult(functionName, functionParam, 1);
    }

}
