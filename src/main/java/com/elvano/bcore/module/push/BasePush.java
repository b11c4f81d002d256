/*
 * Base type for push implementations that PushModule creates by class name and keeps in its remote
 * or local slot. Each slot receives the module's attach, init and lifecycle calls. Every default
 * here only writes a debug log, so subclasses override just the calls they need.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class BasePush {

	/**
	 * extr is the JSON text of the entry's extr object, or an empty string for a remote entry that
	 * has none.
	 */
	public void attachBaseContext(Application context, Context base, String extr) {
		BCoreLog.d("attachBaseContext: " + extr);
	}

	public void init(Activity activity, Map<String, String> params) {
		BCoreLog.d("init");
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d("BasePush onNewIntent");
	}

	public void onStart() {
		BCoreLog.d("BasePush onStart");
	}

	public void onResume() {
		BCoreLog.d("BasePush onResume");
	}

	public void onPause() {
		BCoreLog.d("BasePush onPause");
	}

	public void onStop() {
		BCoreLog.d("BasePush onStop");
	}

	public void onDestroy() {
		BCoreLog.d("BasePush onDestroy");
	}

	public void onRestart() {
		BCoreLog.d("BasePush onRestart");
	}

}
