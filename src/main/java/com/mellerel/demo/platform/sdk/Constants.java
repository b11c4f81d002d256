/*
 * Names and endpoint addresses for the demo plugin. Each event key is PLUGIN_NAME plus an
 * underscore and a suffix, so INIT is "mubao_init". These keys join compile-time constants, so
 * Java inlines their values into the classes that use them. A change to PLUGIN_NAME takes effect
 * there only after those classes are recompiled.
 */
package com.mellerel.demo.platform.sdk;

public class Constants {
	public static final String PLUGIN_ID = "0010008"; //沐宝渠道号
	public static final String PLUGIN_NAME = "mubao";

	public static final int RESULT_CODE = 11;
	public static final String JAR_NAME = "com.mellerel.platform.sdk.PluginImpl";
	public static final String REGISTER_URL = "https://sandbox.example/sdk/api/register";//注册
	public static final String LOGIN_URL = "https://sandbox.example/sdk/api/login";//登陆
	public static final String RECHARGE_URL = "https://sandbox.example/sdk/api/recharge";//充值
	/**
	 * PlugPay.showPayView posts its payment request to PAY_URL.
	 */
	public static final String PAY_URL = "https://sandbox.example/sdk/api/masterpay";//支付

	public static final String INIT = PLUGIN_NAME+"_init";//初始化
	public static final String ENTER_LOGIN_VIEW = PLUGIN_NAME+"_enterLoginView";
	public static final String OPEN_MAIN_PAGE = PLUGIN_NAME+"_openMainPage";
	public static final String SAVE_INSTANCE = PLUGIN_NAME+"_onSaveInstanceState";//当activity被系统杀死的时候
	public static final String LOGIN = PLUGIN_NAME+"_login";//用户登录
	public static final String LOGOUT = PLUGIN_NAME+"_logout";//用户注销
	public static final String EXIT = PLUGIN_NAME+"_exit";//退出sdk
	public static final String PAY = PLUGIN_NAME+"_pay";//支付
	public static final String ENTER_PLATFORM_CENTER = PLUGIN_NAME+"_enterPlatformCenter";//打开支持界面
	public static final String ENTER_CUSTOMER_SERVICE = PLUGIN_NAME+"_enterCustomerService";//打开客户服务界面
	public static final String HAS_PLATFORM_CENTER = PLUGIN_NAME+"_hasPlatformCenter";//判断打开支持界面是否有效
	public static final String HAS_CUSTOMER_SERVICE = PLUGIN_NAME+"_hasCustomerService";//判断打开客户服务界面是否有效
	public static final String HAS_FORUM = PLUGIN_NAME+"_hasForum";//是否有论坛界面
	public static final String OPEN_FORUM = PLUGIN_NAME+"_openForum";//打开论坛
	public static final String HAS_FLOAT_WINDOW = PLUGIN_NAME+"_hasFloatWindow";//是否有悬浮窗
	public static final String OPEN_FLOAT_WINDOW = PLUGIN_NAME+"_openFloatWindow";//打开悬浮窗
	public static final String CLOSE_FLOAT_WINDOW = PLUGIN_NAME+"_closeFloatWindow";//关闭悬浮窗
	public static final String START_GAME = PLUGIN_NAME+"_onStartGame";
	public static final String RESTART_GAME = PLUGIN_NAME+"_onRestartGame";//重新启动
	public static final String PAUSE_GAME = PLUGIN_NAME+"_onPauseGame";//暂停游戏
	public static final String RESUME_GAME = PLUGIN_NAME+"_onResumeGame";//恢复游戏
	public static final String STOP_GAME = PLUGIN_NAME+"_onStopGame";//停止游戏
	public static final String EXIT_GAME = PLUGIN_NAME+"_exitGame";//退出游戏
	public static final String ENTER_GAME = PLUGIN_NAME+"_enterGame";//进入游戏
	/**
	 * The value is "mubao_creatRole". Keys are plain strings, so any match depends on this exact
	 * spelling.
	 */
	public static final String CREATE_ROLE = PLUGIN_NAME+"_creatRole";//创建角色
	public static final String LEVEL_UP = PLUGIN_NAME+"_levelUp";//角色升级
	public static final String CONFIGURATION_CHANGED = PLUGIN_NAME+"_onConfigurationChanged";//切换屏幕方向
	public static final String ON_NEW_INTENT = PLUGIN_NAME+"_onNewIntent";//用Activity第二次启动
	public static final String ON_ACTIVITY_RESULT = PLUGIN_NAME+"_onActivityResult";//接受onActivityResult 数据
	/**
	 * Its value ends in "_onDestory", spelled exactly as written here.
	 */
	public static final String ON_DESTROY = PLUGIN_NAME+"_onDestory";//activity destroy method
}
