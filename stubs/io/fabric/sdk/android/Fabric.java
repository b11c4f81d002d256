// Stand-in for Fabric (its repositories are gone):
// starts the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static synchronized void with(Context context, Kit... kits) {
        if (kits != null) {
            for (Kit kit : kits) {
                kit.onStart();
            }
        }
    }
}
