// Stand-in for the maker's analytics library com.elvano.analysis (not available):
// events are logged instead of uploaded; the device info is read from the device.
package com.elvano.analysis;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class AnalysisSDK {
    private static final AnalysisSDK INSTANCE = new AnalysisSDK();

    public static AnalysisSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isForeign) {
        AnalysisLog.d("AnalysisSDK", "init foreign=" + isForeign);
    }

    public String getDeviceInfo(Activity activity) {
        try {
            return new JSONObject().put("model", Build.MODEL).put("os", "android " + Build.VERSION.RELEASE)
                    .put("package", activity == null ? "" : activity.getPackageName()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void reportEvent(String eventId, String eventLabel, String desc, String stack, String extra) {
        AnalysisLog.w("AnalysisSDK", "event " + eventId + " " + eventLabel + " " + desc + " " + stack + " " + extra);
    }
}
