// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// the stand-in has nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
