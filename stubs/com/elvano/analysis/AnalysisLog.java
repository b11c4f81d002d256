// Stand-in for the maker's analytics library com.elvano.analysis (not available): log switches.
package com.elvano.analysis;

import android.util.Log;

public class AnalysisLog {
    public static boolean allowDebug = false;
    public static boolean allowLog = false;

    public static void d(String tag, String msg) {
        if (allowDebug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (allowLog) {
            Log.w(tag, msg);
        }
    }
}
