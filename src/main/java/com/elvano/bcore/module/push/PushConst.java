/*
 * String keys shared by the push module: its name, the function names used by callers and
 * callbacks, and the islocal flag read from config.
 */
package com.elvano.bcore.module.push;

public class PushConst {

	public static final String	MODULE_NAME	= "push";

	public static final String	FUNC_REGISTER	= "registerPush";

	public static final String	FUNC_BIND_USER	= "bindUser";

	public static final String	FUNC_PUSH	= "receiveRemoteNotification";

	public static final String	IS_LOCAL	= "islocal";
}
