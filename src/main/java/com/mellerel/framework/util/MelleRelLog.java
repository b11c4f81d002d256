/*
 * Logging entry points that forward the tag and message unchanged to BCoreLog, one method per
 * level.
 */
package com.mellerel.framework.util;

import com.elvano.bcore.base.BCoreLog;

public class MelleRelLog {

	/**
	 * Switches BCoreLog output on or off for every method below.
	 */
	public static void setOpenLog(boolean openLog) {
		BCoreLog.setOpenLog(openLog);
	}

	public static void d(String tag, String msg) {
		BCoreLog.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		BCoreLog.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		BCoreLog.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		BCoreLog.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		BCoreLog.w(tag, msg);
	}
}
