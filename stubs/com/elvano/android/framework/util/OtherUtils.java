// Stand-in for the maker's com.elvano.android.framework library (not available): misc helpers.
package com.elvano.android.framework.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public final class OtherUtils {
    private OtherUtils() {
    }

    /** The default WebView user agent; falls back to http.agent or a built one, never null. */
    public static String getUserAgent(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignored) {
            // no WebView provider (e.g. in unit tests)
        }
        if (ua == null || ua.isEmpty()) {
            ua = System.getProperty("http.agent");
        }
        if (ua == null || ua.isEmpty()) {
            ua = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return ua;
    }
}
