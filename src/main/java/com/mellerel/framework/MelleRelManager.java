package com.mellerel.framework;

import android.app.Activity;

import com.mellerel.bcore.platform.PlatformModule;
import com.elvano.bcore.utils.AppUtils;

public class MelleRelManager {
	private static class InstanceImpl {
		private static final MelleRelManager mInstance = new MelleRelManager();
	}

	public static MelleRelManager getInstance() {
		return InstanceImpl.mInstance;
	}

	private MelleRelManager() {
	}

	public Activity getActivity() {
		return PlatformModule.getInstance().getActivity();
	}

	public String getDeviceData() {
		return AppUtils.getDeviceData(getActivity());
	}

	public String getChannelId() {
		return AppUtils.getChannelId(getActivity());
	}
}
