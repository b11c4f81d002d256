/*
 * Singleton for reports the core makes itself, all sent to AnalysisSDK under one fixed event
 * label. report builds the extra field from AnalysisSDK's device-info JSON for the stats module's
 * activity, then adds every eventExtra entry. It passes that with the caller's id, description and
 * stack. open switches these reports for all later calls.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class StatsInternal {

    private boolean isOpen = true;

    private StatsInternal() {
    }

    public static StatsInternal getInstance() {
        return InstanceImpl.mInstance;
    }

    public void open(boolean open) {
        BCoreLog.d("open: " + open);
        isOpen = open;
    }

    /**
     * The label is kept Base64-encoded and decoded by EncryptUtils on every report.
     */
    private String eventLabel = "ZWNvXy05X21hc3RlcnNka19sb2c=";

    public void report(String eventId, String desc, String phoneStack, Map<String, String> eventExtra) {
        BCoreLog.d("report");
        if (!isOpen) {
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventId + ", " + desc + ", " + phoneStack + ", " + eventExtra);
        String extra = getParams(eventExtra);
        AnalysisSDK.getInstance().reportEvent(eventId, EncryptUtils.deBase64fromString(eventLabel), desc, phoneStack, extra);
        BCoreLog.d("report end");
    }

    private String getParams(Map<String, String> eventExtra) {
        JSONObject json = null;
        String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(
                StatsModule.getInstance().getActivity());

        // A null or empty device-info string starts from a new empty object instead of being
        // parsed.
        if (TextUtils.isEmpty(deviceInfo)) {
            json = new JSONObject();
        } else {
            json = JsonUtils.parseObject(deviceInfo);
        }

        BCoreLog.v("report extra: " + json.toString());

        // eventExtra entries are put into the same object as the device fields, so the one JSON
        // string carries both. A null or empty map leaves only the device fields.
        if (eventExtra != null && !eventExtra.isEmpty()) {
            Iterator<Entry<String, String>> dataIterator = eventExtra
                    .entrySet().iterator();
            while (dataIterator.hasNext()) {
                Entry<String, String> dataEntry = dataIterator.next();
                json.put(dataEntry.getKey(), dataEntry.getValue());

            }

        }


        return json.toJSONString();
    }

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();

        private InstanceImpl() {
        }
    }

}
