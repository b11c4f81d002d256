/*
 * Wraps the SDK's logging switch, initialisation and Activity lifecycle calls behind one lazily
 * created singleton. Each lifecycle method passes its arguments unchanged to the matching SDK
 * lifecycle callback, so a host Activity can delegate its own callbacks here one for one. init
 * must run before the lifecycle calls, because it hands the SDK the Activity and the listener that
 * will receive every asynchronous result.
 */
package org.cocos2dx.lua.youzusdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.openapi.OnMelleRelListener;
import com.mellerel.openapi.MelleRel;
import com.elvano.analysis.AnalysisLog;
import com.elvano.android.framework.util.LogUtils;

/**
 * 通用SDK接口类，游族SDK的生命周期以及LOG开关
 * 
 *
 */
public class ElvaNoCommonInterface {

	/**
	 * Holder idiom: the JVM creates mInstance on the first getInstance call and class
	 * initialisation makes that creation thread-safe, with no locking on later calls.
	 */
	private static class InstanceImpl {
		private static final ElvaNoCommonInterface mInstance = new ElvaNoCommonInterface();
	}

	private ElvaNoCommonInterface() {
		super();
	}

	public static ElvaNoCommonInterface getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * Passes isOpened to the SDK's own log switch, then turns on the debug and log flags of the
	 * analysis and framework log classes.
	 */
	public void openLog(boolean isOpened) {
		MelleRel.openLog(isOpened);
		AnalysisLog.allowDebug = true;
		AnalysisLog.allowLog = true;
		LogUtils.allowE = true;
	}

	/**
	 * The listener given here receives every later SDK result, such as init, login, pay and exit.
	 */
	public void init(Activity activity, OnMelleRelListener listener) {
		MelleRel.init(activity, listener);
	}

	public void onResume() {
		MelleRel.lifecycle.onResume();
	}

	public void onPause() {
		MelleRel.lifecycle.onPause();
	}

	public void onStart() {
		MelleRel.lifecycle.onStart();
	}

	public void onStop() {
		MelleRel.lifecycle.onStop();
	}

	public void onRestart() {
		MelleRel.lifecycle.onRestart();
	}

	public void onDestroy() {
		MelleRel.lifecycle.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MelleRel.lifecycle.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MelleRel.lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onSaveInstanceState(Bundle outState) {
		MelleRel.lifecycle.onSaveInstanceState(outState);
	}

	public void onNewIntent(Intent intent) {
		MelleRel.lifecycle.onNewIntent(intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		MelleRel.lifecycle.onConfigurationChanged(newConfig);
	}

}
