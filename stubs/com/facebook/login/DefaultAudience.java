// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// who may see what the app posts.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
