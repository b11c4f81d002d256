/*
 * Static entry point that the game Activity drives. init stores the Activity, creates the agent
 * instance, enables logging and starts the SDK with the listener from ElvaNoResultHandler. Each
 * static lifecycle method forwards the Activity callback of the same name through
 * ElvaNoCommonInterface. The int constants are public codes for callers.
 */
package org.cocos2dx.lua.youzusdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lua.AppActivity;

/**
 * 整合游族SDK的入口类
 * 
 */
public class ElvaNoEntryAgent {

	/**
	 * Set only by init; every other method here goes through the ElvaNoCommonInterface singleton
	 * and does not read these fields.
	 */
	private static AppActivity sAppActivity = null;
	private static ElvaNoEntryAgent sElvaNoEntryAgent = null;

	public static final int SPLASH = 46;
	public static final int SERVER = 45;
	public static final int USER = 44;
	public static final int FORUM = 43;
	public static final int LOGOUT = 42;
	public static final int PAY = 41;
	public static final int COPY_ORDER = 48;
	public static final int CHECK_ORDER = 47;
	public static final int ENTER_GAME = 2;
	public static final int LOGIN_ACCOUNT = 1;
	public static final int CREATE = 2;
	public static final int GAME = 3;
	public static final int INIT = 0;

	public static final int CHANGE_DOMAIN = 3;
	public static final int LOGGING = 4;
	public static final int LOGIN_STATE = 5;
	public static final int ORDER_ID = 6;
	public static final int LOGIN = 1;

	/**
	 * Returns null until init has run, and a new instance each time init is called again.
	 */
	public static ElvaNoEntryAgent getInstance() {
		return sElvaNoEntryAgent;
	}

	/**
	 * Call once from the Activity before any lifecycle forwarding. Logging is switched on first so
	 * that output from SDK initialisation is already enabled, and the listener comes from
	 * ElvaNoResultHandler so init, login and pay results are dispatched there.
	 */
	public static void init(final AppActivity appActivity) {
		sAppActivity = appActivity;
		sElvaNoEntryAgent = new ElvaNoEntryAgent();

		ElvaNoCommonInterface.getInstance().openLog(true);
		ElvaNoCommonInterface.getInstance().init(sAppActivity,
				ElvaNoResultHandler.getInstance().getMelleRelListener(sAppActivity));
	}

	public static void onResume() {
		ElvaNoCommonInterface.getInstance().onResume();
	}

	public static void onPause() {
		ElvaNoCommonInterface.getInstance().onPause();
	}

	public static void onStart() {
		ElvaNoCommonInterface.getInstance().onStart();
	}

	public static void onStop() {
		ElvaNoCommonInterface.getInstance().onStop();
	}

	public static void onRestart() {
		ElvaNoCommonInterface.getInstance().onRestart();
	}

	public static void onDestroy() {
		ElvaNoCommonInterface.getInstance().onDestroy();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		ElvaNoCommonInterface.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void onSaveInstanceState(Bundle outState) {
		ElvaNoCommonInterface.getInstance().onSaveInstanceState(outState);
	}

	public static void onNewIntent(Intent intent) {
		ElvaNoCommonInterface.getInstance().onNewIntent(intent);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		ElvaNoCommonInterface.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * 权限申请结果转交给SDK处理
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ElvaNoCommonInterface.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
