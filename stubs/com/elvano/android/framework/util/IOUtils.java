// Stand-in for the maker's com.elvano.android.framework library (not available): stream helpers.
package com.elvano.android.framework.util;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {
    }

    /** Null-safe; errors while closing are swallowed. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // nothing to do
            }
        }
    }
}
