// Stand-in for Twitter Kit (its repositories are gone):
// the kit that holds the app's auth config once Fabric.with has started it.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    private static TwitterCore instance;

    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    protected void onStart() {
        synchronized (TwitterCore.class) {
            instance = this;
        }
    }

    /** The started kit, or null before Fabric.with. */
    public static synchronized TwitterCore getInstance() {
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
