/*
 * Bridges the ad module to a pluggable ad implementation. attachBaseContext keeps the sdk_list
 * text from the config and obtains an AdvertTemplate instance by class name, and the later calls
 * forward init, lifecycle events and tracking to that instance. Each lifecycle method checks the
 * open flag first and then whether the plugin was found, so a closed module or a missing plugin
 * turns the call into a logged no-op. All state sits in one lazily created singleton shared by
 * every caller.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AdvertHandler {

    /**
     * Null until attachBaseContext obtains the plugin, and it stays null if that lookup returns
     * nothing.
     */
    private AdvertTemplate mAdPlugin;
    /**
     * Raw text of the sdk_list value, handed unchanged to the plugin's init; it remains null when
     * no config was given or it did not parse.
     */
    private String mAdInfo;
    /**
     * Defaults to true; open(false) makes init and the lifecycle methods only log.
     */
    private boolean open = true;

    /**
     * Holder class: the singleton is built once, when getInstance first touches this class.
     */
    private static class InstanceImpl {
        private static final AdvertHandler mInstance = new AdvertHandler();
    }

    public static final AdvertHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Returns whether the plugin was obtained; the result does not depend on adInfo, so the plugin
     * can be found even while mAdInfo stays null.
     */
    public boolean attachBaseContext(String adInfo) {
        // 广告插件的命名空间
        String name = "com.elvano.adsdk.PluginImplAds";

        // 广告列表 用于配置广告sdk
        if (!TextUtils.isEmpty(adInfo)) {
            JSONObject info = JsonUtils.parseObject(adInfo);
            if (info != null) {
                mAdInfo = info.getString("sdk_list");
            }
        }

        BCoreLog.v("advert info: " + mAdInfo);

        // Asks ClassUtils.getInstance for the named class typed as AdvertTemplate; a null result
        // makes this method return false.
        mAdPlugin = ClassUtils.getInstance(name, AdvertTemplate.class);

        return mAdPlugin != null;
    }

    public void init(Activity activity, OnModuleListener listener) {
        if (!open) {
            BCoreLog.d("init: ad module is close, finish");
        } else {
            BCoreLog.d("init: ad module is open, start");
            if (mAdPlugin != null) {
                mAdPlugin.init(activity, mAdInfo);
            }
        }
    }

    public void onStart() {
        if (!open) {
            BCoreLog.d("onStart: ad module is close, finish");
        } else {
            BCoreLog.d("onStart: ad module is open, start");
            if (mAdPlugin != null) {
                mAdPlugin.onStart();
            }
        }
    }

    public void onStop() {
        if (!open) {
            BCoreLog.d("onStop: ad module is close, finish");
        } else {
            BCoreLog.d("onStop: ad module is open, start");
            if (mAdPlugin != null) {
                mAdPlugin.onStop();
            }
        }
    }

    public void onResume() {
        if (!open) {
            BCoreLog.d("onResume: ad module is close, finish");
        } else {
            BCoreLog.d("onResume: ad module is open, start");
            if (mAdPlugin != null) {
                mAdPlugin.onResume();
            }
        }
    }

    public void onPause() {
        if (!open) {
            BCoreLog.d("onPause: ad module is close, finish");
        } else {
            BCoreLog.d("onPause: ad module is open, start");
            if (mAdPlugin != null) {
                mAdPlugin.onPause();
            }
        }
    }

    /**
     * Requires an event_id entry. Every entry, event_id included, is turned into a string before
     * forwarding, e.g. {event_id: 5, level: 3} reaches the plugin as eventId "5" with
     * {"event_id":"5","level":"3"}.
     */
    public void track(Map<String, Object> params) {
        if (params != null && params.get("event_id") != null) {
            String eventId = StringUtil.toString(params.get("event_id"));
            BCoreLog.d("action: event_id is " + eventId + ", start");
            if (mAdPlugin != null) {
                Map<String, String> ps = new HashMap<>();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    ps.put(entry.getKey(), StringUtil.toString(entry.getValue()));
                }
                mAdPlugin.track(eventId, ps);
            }
        } else {
            BCoreLog.d("event: params is null, finish");
        }
    }

    public void open(boolean isOpen) {
        this.open = isOpen;
    }
}
