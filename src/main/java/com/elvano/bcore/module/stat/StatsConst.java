/*
 * Report parameter keys for the stats module. Each constant holds the exact lowercase string used
 * as a map or JSON key, so senders and readers must use these values unchanged.
 */
package com.elvano.bcore.module.stat;

public class StatsConst {

	/**
	 * Same text as the name of StatsExternal.open, the switch for externally sent reports.
	 */
	public static final String	OPEN	= "open";


    /**
     * Channel identifier key. Unlike the constants that follow, it carries no doc comment.
     */
    public static final String 	KEY_CHANNEL_ID 				= "channel_id";

	/**
	 * 游戏ID
	 */

    public static final String 	KEY_GAME_ID 				= "game_id";

	/**
	 * 登陆sdkid
	 */

    public static final String 	KEY_LOGIN_SDKID 			= "login_sdk_id";

	/**
	 * 用户名
	 */

    public static final String 	KEY_ACCOUNT 				= "account";

	/**
	 * 区 id
	 */

    public static final String 	KEY_SERVER_ID 				= "server_id";

	/**
	 * 角色 id
	 */

    public static final String 	KEY_ROLE_ID 				= "role_id";

	/**
	 * 角色名
	 */

    public static final String  KEY_ROLE_NAME               = "role_name";

	/**
	 * 角色等级
	 */

    public static final String 	KEY_ROLE_LEVEL 				= "role_level";

	/**
	 * OSDK game id
	 */

    public static final String 	KEY_OSDK_GAMEID 			= "osdk_game_id";

	/**
	 * Operation platformid
	 */

    public static final String 	KEY_OP_ID 					= "op_id";

	/**
	 * Operation gameid
	 */

    public static final String 	KEY_OP_GAME_ID 				= "op_game_id";

	/**
	 * Operation game config id
	 */

    public static final String 	KEY_OP_CONFIG_ID 			= "os_config_id";

	/**
	 * VIP等级
	 */

    public static final String 	KEY_VIP_GRADE 				= "vip_grade";

	/**
	 * 框架统计版本
	 */

    public static final String 	KEY_FRAMEWORK_VERSION 		= "framework_version";

}
