// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// how the login is shown.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
