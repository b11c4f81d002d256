/*
 * Thin calls into the SDK's generic invoke API, addressed by a module name ("platform" or "tools")
 * and a function name string, with an optional map of parameters. Calls that return void only
 * start an action. Their outcome arrives later through the listener in ElvaNoResultHandler,
 * matched on the same module and function names. The getDeviceId, getDeviceIdNew and
 * getCollectionData calls return their string directly, and hasLogout returns a boolean directly.
 */
package org.cocos2dx.lua.youzusdk;

import com.mellerel.openapi.MelleRel;

import java.util.Map;

/**
 * 游族SDK平台与工具接口的调用封装
 * 
 */
public class ElvaNoPlatformModule {

	private static class InstanceImpl {
		private static final ElvaNoPlatformModule mInstance = new ElvaNoPlatformModule();
	}
	private ElvaNoPlatformModule() {
		super();
	}
	public static ElvaNoPlatformModule getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * 调用登陆接口
	 */
	public static void login() {
		MelleRel.invoke("platform", "login", null);
	}
	
	/**
	 * 查询是否有注销接口
	 */
	public boolean hasLogout() {
		return MelleRel.invokeBool("platform", "hasLogout", null);
	}

	/**
	 * 调用注销接口
	 */
	public static void logout() {
		MelleRel.invoke("platform", "logout", null);
	}

	/**
	 * 调用支付接口<br>
	 * 
	 */
	public static void pay(Map<String, String> paramsMap) {
		// The outcome is delivered to ElvaNoResultHandler.pay. An order id may arrive earlier
		// through the "payOrderId" callback.
		MelleRel.invoke("platform", "pay", paramsMap);
	}
	
	/**
	 * 通知SDK商品已被消耗<br>
	 * 
	 */
	public static void consume(Map<String, String> paramsMap) {
		MelleRel.invoke("platform", "consume", paramsMap);
	}

	/**
	 * 可以触发退出流程<br>
	 * 
	 */
	public static void exit() {
		MelleRel.invoke("platform", "exit", null);
	}

	/**
	 * 获取设备ID<br>
	 * 
	 */
	public static String getDeviceId() {
		return MelleRel.invokeString("tools", "getDeviceId", null);
	}
	
	/**
	 * 获取新版设备ID<br>
	 * 
	 */
	public static String getDeviceIdNew() {
		return MelleRel.invokeString("tools", "getNewDeviceId", null);
	}
	
	public static String getCollectionData() {
		return MelleRel.invokeString("tools", "getCollectionData", null);
	}

	/**
	 * Returns nothing. The answer arrives in ElvaNoResultHandler.getClientIPInfo, which calls
	 * getDeviceIdNew and getCollectionData to build the string passed to the game.
	 */
	public static void getClientIPInfo() {
	    MelleRel.invoke("tools", "getClientIPInfo", null);
	}
	
	/**
	 * 打开登录页面<br>
	 * 
	 */
	public static void openLoginPage() {
		MelleRel.invoke("platform", "openLoginPage", null);
	}
	
	/**
	 * 打开主页<br>
	 * 
	 */
	public static void openHomePage() {
		MelleRel.invoke("platform", "openHomePage", null);
	}

	/**
	 * 上报进入游戏<br>
	 * 
	 */
	public static void enterGame(Map<String, String> paramsMap) {
		MelleRel.invoke("platform", "enterGame", paramsMap);
	}
	
	/**
	 * 上报创建角色<br>
	 * 
	 */
	public static void createRole(Map<String, String> paramsMap) {
		MelleRel.invoke("platform", "createRole", paramsMap);
	}
	
}
