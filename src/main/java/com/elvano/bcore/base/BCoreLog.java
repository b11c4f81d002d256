/*
 * Gates Android logcat output behind five per-level switches and tags each line with its call
 * site. Warnings and errors start enabled. initClientLog can widen this by reading a settings
 * string from a content provider, and internalOpen and internalRevert switch every level on or
 * restore the defaults at runtime. The plain methods log once with the caller's location, while
 * the p-suffixed ones also log a line tagged one stack frame further up. All state is static and
 * shared across the process, with no synchronization.
 */
package com.elvano.bcore.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class BCoreLog {

    private static final String TAG = "bcore";
    private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
    private static final String PROVIDER_COL = "bcore_log";

    /**
     * Set once a provider string has been applied; from then on setOpenLog is ignored and tags
     * show class and method instead of file name.
     */
    private static boolean isControl = false;
    /**
     * When set, v and d (and vp, dp) are rerouted to the info level, so they print only if allowI
     * is on.
     */
    private static boolean isLogUp = false;

    /**
     * Per-level switches read by each logging call; only warnings and errors are on until
     * something changes them.
     */
    private static boolean allowV = false;
    private static boolean allowD = false;
    private static boolean allowI = false;
    private static boolean allowW = true;
    private static boolean allowE = true;

    /**
     * A query failure is caught and logged as a warning, leaving cursor null so the method falls
     * through with the defaults unchanged.
     */
    public static void initClientLog(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(Uri.parse(PROVIDER_URI), null, null, null, null);
        } catch (Exception e) {
            w("init client log Exception: " + e.toString());
        }
        // Only the first row is read; an empty cursor or an empty value leaves every switch as it
        // was.
        if (cursor != null && cursor.getCount() > 0) {
            String value = null;
            if (cursor.moveToNext()) {
                int col = cursor.getColumnIndex(PROVIDER_COL);
                value = cursor.getString(col);
            }
            i("client logcontrol info: " + value);
            if (!TextUtils.isEmpty(value)) {
                setDebugLog(value);
            }
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Turns every level on without touching isControl or isLogUp, so a later setOpenLog can still
     * change allowI.
     */
    public static void internalOpen() {
        allowV = true;
        allowD = true;
        allowI = true;
        allowW = true;
        allowE = true;
    }

    /**
     * Restores the default levels (warn and error only) but does not clear isLogUp or isControl if
     * a provider string set them.
     */
    public static void internalRevert() {
        allowV = false;
        allowD = false;
        allowI = false;
        allowW = true;
        allowE = true;
    }

    /**
     * Flags are only ever switched on here, never off. The checks are substring tests, so "d,w,up"
     * turns on debug, warn and the up-routing; any value containing "all" turns on all five
     * levels.
     */
    private static void setDebugLog(String value) {
        if (value.contains("all")) {
            allowV = true;
            allowD = true;
            allowI = true;
            allowW = true;
            allowE = true;
        } else {
            if (value.contains("v"))
                allowV = true;
            if (value.contains("d"))
                allowD = true;
            if (value.contains("i"))
                allowI = true;
            if (value.contains("w"))
                allowW = true;
            if (value.contains("e"))
                allowE = true;
        }
        if (value.contains("up"))
            isLogUp = true;
        // Marks the levels as externally controlled, which locks out setOpenLog and switches the
        // tag format in control.
        isControl = true;
    }

    /**
     * Only the info level can be toggled here, and only while no provider string has taken
     * control.
     */
    public static void setOpenLog(boolean openLog) {
        if (!isControl)
            allowI = openLog;
    }

    /**
     * A null message is logged as "msg is empty" rather than passed on, in this and every other
     * logging method.
     */
    public static void v(String msg) {
        if (isLogUp) {
            i(msg);
        } else if (allowV) {
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void d(String msg) {
        if (isLogUp) {
            i(msg);
        } else if (allowD) {
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void i(String msg) {
        if (allowI) {
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String msg) {
        if (allowW) {
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    /**
     * Logs the same message twice: first tagged with the caller's caller, then with the direct
     * caller.
     */
    public static void vp(String msg) {
        if (isLogUp) {
            ip(msg);
        } else if (allowV) {
            Log.v(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void dp(String msg) {
        if (isLogUp) {
            ip(msg);
        } else if (allowD) {
            Log.d(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void ip(String msg) {
        if (allowI) {
            Log.i(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void wp(String msg) {
        if (allowW) {
            Log.w(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void ep(String msg) {
        if (allowE) {
            Log.e(genTagPre(), msg == null ? "msg is empty" : msg);
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    /**
     * Same gating as v(String), but the tag ends with ": " plus the given tag after the call-site
     * part.
     */
    @Deprecated
    public static void v(String tag, String msg) {
        if (isLogUp) {
            i(tag, msg);
        } else if (allowV) {
            Log.v(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void d(String tag, String msg) {
        if (isLogUp) {
            i(tag, msg);
        } else if (allowD) {
            Log.d(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void i(String tag, String msg) {
        if (allowI) {
            Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void w(String tag, String msg) {
        if (allowW) {
            Log.w(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void e(String tag, String msg) {
        if (allowE) {
            Log.e(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    /**
     * Builds a tag such as "bcore: Foo.java(L:42)", or "bcore: com.x.Foo.run(L:42)" once isControl
     * is set.
     */
    private static String genTag() {
        // Depth 4 is taken as the call site, which holds only while genTag is called directly from
        // a public logging method; adding a helper frame in between would shift which frame gets
        // reported.
        StackTraceElement ele = Thread.currentThread().getStackTrace()[4];
        StringBuffer sb = new StringBuffer(TAG);
        control(sb, ele);
        return sb.toString();
    }

    /**
     * Reaches one frame deeper than genTag, falling back to "bcore: no previous" when the stack is
     * too shallow to have that frame.
     */
    private static String genTagPre() {
        String tag;
        StackTraceElement[] eles = Thread.currentThread().getStackTrace();
        if (eles.length < 6) {
            tag = TAG + ": no previous";

        } else {
            StackTraceElement ele = Thread.currentThread().getStackTrace()[5];
            StringBuffer sb = new StringBuffer(TAG);
            control(sb, ele);
            tag = sb.toString();
        }
        return tag;
    }

    /**
     * Uses depth 5 without a length check, then appends the caller's own tag text.
     */
    private static String genTag(String tag) {
        StackTraceElement ele = Thread.currentThread().getStackTrace()[5];
        StringBuffer sb = new StringBuffer(TAG);
        control(sb, ele);
        sb.append(": " + tag);
        return sb.toString();
    }

    /**
     * With isControl set the fully qualified class and method are shown; otherwise only the source
     * file name and line are shown.
     */
    private static void control(StringBuffer sb, StackTraceElement ele) {
        if (ele == null) {
            sb.append("no ele");
        } else {
            if (isControl) {
                sb.append(": " + ele.getClassName());
                sb.append("." + ele.getMethodName());
                sb.append("(L:" + ele.getLineNumber() + ")");
            } else {
                sb.append(": " + ele.getFileName());
                sb.append("(L:" + ele.getLineNumber() + ")");
            }
        }
    }
}
