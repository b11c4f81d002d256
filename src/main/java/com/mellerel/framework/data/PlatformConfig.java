/*
 * Resolves a configuration value in two steps. The SdkConfig store is checked first, and
 * ConfigHandler is queried only when that store gives nothing useful. The caller's default is the
 * last resort.
 */
package com.mellerel.framework.data;

import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	private static class InstanceImpl {
		private static final PlatformConfig mInstance = new PlatformConfig();
	}

	public static PlatformConfig getInstance() {
		return InstanceImpl.mInstance;
	}

	private PlatformConfig() {
	}

	/**
	 * 获取配置数据
	 * @param key        键
	 * @param def        默认值
	 * @return 值
	 */
	public String getData(String key, String def) {
		String value = SdkConfig.getInstance().getData(key, def);
		BCoreLog.d("getData: " + key + ", " + value);
		// A value equal to def counts as missing. For example, getData("k", "0") that receives "0"
		// from SdkConfig asks ConfigHandler next, and returns "0" only if that also comes back
		// empty. isEmpty runs first, so a null value never reaches equals.
		if (TextUtils.isEmpty(value) || value.equals(def)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", key);
			value = ConfigHandler.getInstance().getValue(params);
			BCoreLog.d("ConfigHandler: " + key +", " + value);
			if (TextUtils.isEmpty(value)) {
				value = def;
			}
		}
		
		return value;
	}
}
