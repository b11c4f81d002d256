/*
 * Central store of the shared constants and static settings used by the framework. It holds
 * integer result codes for version checks, exit pages and logout. It also holds the key names used
 * to read and write version and platform configuration entries, field and event names for
 * statistics, and a built-in statistics plugin entry in JSON. The later fields select the server
 * environment and HTTP timeout. Only the fields up to the logout codes are final. Every field
 * after them can be reassigned at run time by any code, and readers see whatever value was last
 * stored.
 */
package com.mellerel.framework;

public class MelleRelPublicVariables {
	/**
	 * Version string of this SDK, kept as text rather than a number.
	 */
	public static final String ONESDK_VERSION = "3.3.0";
	
	// 版本更新标记
	public static final int CHECK_WITH_NEW_VERSION = 100;
	/**
	 * Version-check outcomes use 100 to 102, exit-page outcomes 103 to 105, and logout outcomes
	 * 108 to 115, so a single int can be switched on without clashes.
	 */
	public static final int CHECK_WITHOUT_NEW_VERSION = 101;
	public static final int CHECK_WITHOUT_CHECK_VERSION = 102;
	// 退出页面标记
	public static final int HAS_EXIT_PAGE_AND_PRESS_EXIT = 103;
	public static final int HAS_EXIT_PAGE_AND_PRESS_CANCLE = 104;
	public static final int NOT_HAS_EXIT_PAGE = 105;
	// 版本文件
	public static final String MELLEREL_VERSION_FILE_NAME = "sp_version";
	public static final String VERSION_KEY_NAME = "channel_name";
	public static final String VERSION_VALUE_NAME = "channel_version";
	public static final String LOGIN_VERSION_NAME = "login_version";
	public static final String PAY_VERSION_NAME = "pay_version";
	public static final String FRAME_VERSION_NAME = "frame_version";
	public static final String THIRD_VERSION_NAME = "third_version";
	public static final String PLUGIN_VERSION_NAME = "plugin_version";
	/**
	 * Same value as MELLEREL_VERSION_FILE_NAME, so either constant yields the identical string
	 * "sp_version".
	 */
	public static final String ONESDK_VERSION_NAME = "sp_version";
	public static final String ONESDK_SIGN_KEY = "sign_key";
	public static final String SPSDK_CHANNLEID = "spsdk_channelid";

	/**
	 * The logout codes run from 108 to 115 with 111 absent, so nothing in this class maps to 111.
	 */
	public static final int LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN = 108;
	public static final int LOGOUT_WITH_NOT_OPEN_LOGIN = 109;
	public static final int LOGOUT_WITH_OPEN_LOGIN = 110;
	public static final int LOGOUT_WITH_NO_TYPE = 112;
	public static final int LOGOUT_WITH_NO_IMPLEMENT = 113;
	public static final int LOGOUT_WITH_NOT_OPEN_LOGOUT_DIALOG = 114;
	public static final int LOGOUT_WITH_OPEN_LOGOUT_DIALOG = 115;

	/**
	 * Not final from here on, so these names can be replaced before other code reads them.
	 */
	public static String ONESDK_PLATFORM_CONFIG = "spsdk_config";
	public static String OS_CONFIG = "sp_config";
	public static String OSDK_CONFIG_ID = "osdk_conf_id";
	public static String FRAMEWORK_OSDK_CONFIG_ID = "10000000";
	public static String SOLUUTION_KEY = "solution_key";
	public static String SERVICE_DEBUG_MODE = "serviceDebugMode";
	public static String SCHEME_ID = "scheme_id";
	public static String EXT = "extend";
	public static String EXT2 = "extend2";
	public static String EXT3 = "extend3";
	public static String EXT4 = "extend4";

	public static String SDK_ID = "sdk_id";
	/**
	 * Kept as a string so the leading zeros survive, since parsing it as a number would give
	 * 10000.
	 */
	public static String FRAMEWORK_SDK_ID = "0010000";
	public static String DISPLAY_NAME = "display_name";
	public static String JAR_NAME = "jar_name";
	public static String RECEIVER_JAR_NAME = "receiver_jar_name";
	public static String LOGIN_SDK_NAME = "login_sdk";
	public static String PAYMENT_SDK_NAME = "payment_sdk";
	public static String AD_SDK_NAME = "ad_sdk";
	public static String STATISTICS_NAME = "statistics_sdk";


	public static String GAME_ID = "game_id";
	public static String STAT_ROLE_NAME = "role_name";
	public static String STAT_ACCOUNT = "account";
	public static String STAT_SERVER_NAME = "server_name";
	public static String STAT_SERVER_ID = "server_id";
	public static String STAT_LEVEL = "level";
	public static String STAT_ROLE_ID = "role_id";
	public static String STAT_EVENT_DESC = "event_desc";
	public static String STAT_EVENT_DETAIL = "event_detail";

	public static String STAT_EVENT_OPEN_GAME = "OpenGame";
	public static String STAT_EVENT_PLATFORM_INIT_FAILED = "U3VwZXJTZGtFcnJvcjpQbGF0Zm9ybUluaXQ=";
	public static String STAT_EVENT_PLATFORM_INIT_END = "PlatformInitCallBack";
	public static String STAT_EVENT_PLATFORM_CHECK_VERSION_END = "CheckVersionCallBack";
	public static String STAT_EVENT_GAME_INIT_END = "GameInitSuccess";
	public static String STAT_EVENT_GAME_CHECK_VERSION_BEGIN = "InnerUpdateBegin";
	public static String STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS = "InnerUpdateSuccess";
	public static String STAT_EVENT_GAME_CHECK_VERSION_END_FAILED = "InnerUpdateFail";
	public static String STAT_EVENT_OPEN_LOGIN = "OpenLogin";
	public static String STAT_EVENT_LOGIN_BEGIN = "U3VwZXJTZGtDdXN0b206TG9naW4=";
	public static String STAT_EVENT_LOGIN_FAILED = "U3VwZXJTZGtFcnJvcjpMb2dpbg==";
	public static String STAT_EVENT_LOGIN_MODE2_BEGIN = "U3VwZXJTZGtDdXN0b206TG9naW5Nb2RlMg==";
	public static String STAT_EVENT_LOGIN_MODE2_FAILED = "U3VwZXJTZGtFcnJvcjpMb2dpbk1vZGUy";
	public static String STAT_EVENT_LOGIN_VERIFY_BEGIN = "LoginVerifyBegin";
	public static String STAT_EVENT_LOGIN_END = "LoginCallBack";
	public static String STAT_EVENT_ENTER_GAME = "EnterGame";
	public static String STAT_EVENT_CREATE_ROLE = "CreateRole";
	public static String STAT_EVENT_OPEN_MAINVIEW = "OpenMainPage";
	public static String STAT_EVENT_LEVEL_UP = "LevelUp";
	public static String STAT_EVENT_OPEN_PAY = "OpenPay";
	public static String STAT_EVENT_PAY_END = "PayCallBack";

	/**
	 * JSON array with one object whose keys sdk_id, jar_name and display_name match the values of
	 * SDK_ID, JAR_NAME and DISPLAY_NAME above, plus an empty "extr" object.
	 */
	public static String STAT_CONFIG = "[{\"sdk_id\": \"0020003\","
			+ "\"jar_name\": \"com.mellerel.stat.foryouzu.PluginImpl\","
			+ "\"display_name\": \"elvanoStat\"," + "\"extr\": {}}]";
	/**
	 * Empty by default, unlike STAT_CONFIG, which ships with one entry.
	 */
	public static String AD_CONFIG = "";
	public static String AD_JAR_NAME = "com.elvano.adsdkover.PluginImplAds";
	
	public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0Vsi4EDDX0QtusWTujjy+rPo/YNUy+tT+Q4bzASPoeEj9FzcRn4ksSzgXmGcgLQ5eGAi5eJmRE62Zo2CI8b00FzSJcmJJNZK39uvoJUOSYDsi1F8yfwIIYdLH4MzGTf+Rawb+hlxY68zpXmR0MncapJTjwB3NAknRpowUX0JmmMrg68kZcIubDlDzvOCet7+3lUtr0ZKfVPmPOWUgTh6PmIZZS4y9hSBsh9SjybmnR1KkTmlBl4myWzsW6Y+Fw7UepvqV5t8SsQ+nqSAhOijwWMor9DIeh/XvKPydpygajNLsa8DxU8mRW6SKFTcPLKxF5zyLZcrHxaOvueguwbuQQIDAQAB";
	
	public static boolean IS_FOREIGN = false; // 是否国外环境(国内为false， 国外为true)
	
	/**
	 * Starts at 0, which equals SP_URL_TYPE_CHINA. IS_SP_URL_TYPE_SETTED records whether this
	 * value was set from outside.
	 */
	public static int SP_URL_TYPE = 0; // 请求服务器环境
	public static boolean IS_SP_URL_TYPE_SETTED = false; // SP_URL_TYPE是否外部设置过了(false: 平台自定, true: 渠道自定)
	
	// 正式环境
	public static int SP_URL_TYPE_CHINA = 0;
	/**
	 * Each environment type has a matching timeout in milliseconds: 5000 is 5 seconds for China
	 * and test, and 10000 is 10 seconds for the foreign types.
	 */
	public static int HTTP_TIME_OUT_CHINA = 5000;
	
	/**
	 * The foreign types 1, 2 and 3 all share HTTP_TIME_OUT_FOREIGN.
	 */
	public static int SP_URL_TYPE_FOREIGN = 1;
	public static int SP_URL_TYPE_FOREIGN_TW = 2;
	public static int SP_URL_TYPE_FOREIGN_UK = 3;
	public static int HTTP_TIME_OUT_FOREIGN = 10000;
	
	// 测试环境
	public static int SP_URL_TYPE_TEST = -10000;
	public static int HTTP_TIME_OUT_TEST = 5000;
	
	/**
	 * The starting value of 5000 equals HTTP_TIME_OUT_CHINA, which matches the default SP_URL_TYPE
	 * of 0.
	 */
	public static int httpTimeOut = 5000;
	
	/**
	 * Defaults to true, so callbacks are on unless some code sets this to false.
	 */
	public static boolean CALLBACK_ENABLE = true; // 接口回调开关
	
	public static String CHANGE_PAY = "changepay"; // 渠道自定义支付代码
	
	public static String OP_SID = "opSid"; // 代理商号
	public static String ROLE_CREATE_TIME = "roleCreateTime"; // 角色创建时间
}
