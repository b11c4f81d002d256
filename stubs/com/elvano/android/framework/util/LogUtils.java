// Stand-in for the maker's com.elvano.android.framework library (not available): switchable logging.
package com.elvano.android.framework.util;

import android.util.Log;

public final class LogUtils {
    /** Switches e() output on and off. */
    public static boolean allowE = true;

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(tag(), String.valueOf(msg));
        }
    }

    /** The message may be null. */
    public static void v(String msg, Throwable tr) {
        Log.v(tag(), String.valueOf(msg), tr);
    }

    /** "SimpleClassName.method(L:line)" of the caller, as in xUtils. */
    private static String tag() {
        StackTraceElement c = new Throwable().getStackTrace()[2];
        String cls = c.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + c.getMethodName() + "(L:" + c.getLineNumber() + ")";
    }
}
