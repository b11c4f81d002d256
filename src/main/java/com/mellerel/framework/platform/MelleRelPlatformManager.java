/*
 * A process-wide singleton that passes pay-function settings to PlatformHandler and reads them
 * back, and exposes the current Activity from PlatformModule.
 */
package com.mellerel.framework.platform;

import android.app.Activity;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.elvano.android.framework.JsonUtils;

import org.json.JSONObject;

public class MelleRelPlatformManager {
	
	private MelleRelPlatformManager() {

	}

	public static MelleRelPlatformManager getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * Holder class: the JVM builds the instance the first time getInstance touches this class, and
	 * class initialization makes that thread-safe without locking.
	 */
	private static class InstanceImpl {
		private static final MelleRelPlatformManager mInstance = new MelleRelPlatformManager();
	}

	
	public void setPayFuncList(String methodId, JSONObject jsonList) {
		// The JSONObject is turned into a string and parsed again by JsonUtils; a null list is
		// passed on as a null string.
		PlatformHandler.getInstance().setPayFuncList(methodId,
				JsonUtils.parseObject(jsonList == null ? null : jsonList.toString()));
	}

	public int getKeyFromPayFuncList(String methodId, String key) {
		// Turns the boolean lookup into an int, so true gives 1 and false gives 0.
		return PlatformHandler.getInstance().getPayFunc(methodId, key)? 1 : 0;
	}

	public Activity getActivity() {
		return PlatformModule.getInstance().getActivity();
	}
}
