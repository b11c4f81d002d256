// Stand-in for the AppLovin SDK (an ad service, not rebuilt): an ad with its id.
package com.applovin.sdk;

public class AppLovinAd {
    private final long id;

    public AppLovinAd(long id) {
        this.id = id;
    }

    public long getAdIdNumber() {
        return id;
    }
}
