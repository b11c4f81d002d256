// Stand-in for Fabric (its repositories are gone):
// starts the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        if (kits != null) {
            for (Kit kit : kits) {
                kit.onStart();
            }
        }
        return singleton;
    }
}
