// Stand-in for Fabric (its repositories are gone):
// logs a misuse (the real one throws only in debuggable builds of Fabric itself).
package io.fabric.sdk.android.services.common;

import android.util.Log;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static void logOrThrowIllegalStateException(String logTag, String errorMsg) {
        Log.w(logTag, errorMsg);
    }
}
