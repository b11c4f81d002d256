/*
 * Stateless facade in which every method forwards its arguments unchanged to the singleton
 * com.mellerel.bcore.platform.internal.PlatformConfig and returns that result. There are two
 * families of calls. Plain key calls act on a map without an id, and the overloads taking an id
 * pass it through so a separate map can be addressed. getMaps returns those maps keyed by string.
 * The framework-level PlatformConfig consults getData(key, def) here before any other source.
 */
package com.mellerel.framework.data;

import java.util.Map;

public class SdkConfig {
	private static class InstanceImpl {
		private static final SdkConfig mInstance = new SdkConfig();
	}

	public static SdkConfig getInstance() {
		return InstanceImpl.mInstance;
	}

	private SdkConfig() {
	}
	
	/**
	 * Looks up the sdk id registered for the given jar name.
	 */
	public String getSdkIdByName(String jarName) {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getSdkIdByName(jarName);
	}

	public Map<String, String> getMapByName(String jarName) {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getMapByName(jarName);
	}
	
	/**
	 * Final, so a subclass cannot change where writes go.
	 */
	public final void setData(String key, String value) {
		com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().setData(key, value);
	}

	public final String getData(String key, String def) {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getData(key, def);
	}

	public final Map<String, String> getMap() {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getMap();
	}

	public final void setMap(Map<String, String> current) {
		com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().setMap(current);
	}
	
	/**
	 * Same as the two-argument form but scoped by id.
	 */
	public final void setData(String id, String key, String value) {
		com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().setData(id, key, value);
	}
	
	public final String getData(String id, String key, String def) {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getData(id, key, def);
	}
	
	public final Map<String, String> getMap(String id) {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getMap(id);
	}

	/**
	 * The id comes last here but first in setData and getData, so take care with argument order.
	 */
	public final void setMap(Map<String, String> current, String id) {
		com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().setMap(current, id);
	}
	
	/**
	 * Outer key is a string id and each value is one key-to-value map.
	 */
	public final Map<String, Map<String, String>> getMaps() {
		return com.mellerel.bcore.platform.internal.PlatformConfig.getInstance().getMaps();
	}
}
