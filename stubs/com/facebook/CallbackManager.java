// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// routes the login activity's result (given to onActivityResult by the hosting Activity) to the registered callback.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** true when the result belonged to a registered Facebook request. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
