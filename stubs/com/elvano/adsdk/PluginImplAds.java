// Stand-in for the maker's ad plugin (com.elvano.adsdk, not available) that the advert module loads by name:
// it keeps the configured ad SDK list and logs each tracked event.
package com.elvano.adsdk;

import android.app.Activity;
import android.util.Log;

import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

public class PluginImplAds extends AdvertTemplate {
    private static final PluginImplAds INSTANCE = new PluginImplAds();
    private String sdkList;

    public static PluginImplAds getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Activity activity, String sdkList) {
        this.sdkList = sdkList;
    }

    @Override
    public void track(String eventId, Map<String, String> params) {
        System.out.println("advert track " + eventId + " " + params + " -> " + sdkList);
    }
}
