package com.elvano.bcore.module.ad;

import android.app.Activity;

import java.util.Map;

/**
 * 广告插件模板，广告插件（com.elvano.adsdk.PluginImplAds）继承此类并提供public static getInstance().
 */
public abstract class AdvertTemplate {

    public abstract void init(Activity activity, String sdkList);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void track(String eventId, Map<String, String> params);
}
