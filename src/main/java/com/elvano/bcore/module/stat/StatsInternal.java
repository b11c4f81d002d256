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

    private String eventLabel = "ZWNvXy05X21hc3RlcnNka19sb2c=";

    public void report(String eventId, String desc, String PHONE_STACK, Map<String, String> EVENT_EXTRA) {
        BCoreLog.d("report");
        if (!isOpen) {
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventId + ", " + desc + ", " + PHONE_STACK + ", " + EVENT_EXTRA);
        String extra = getParams(EVENT_EXTRA);
        AnalysisSDK.getInstance().reportEvent(eventId, EncryptUtils.deBase64fromString(eventLabel), desc, PHONE_STACK, extra);
        BCoreLog.d("report end");
    }

    private String getParams(Map<String, String> EVENT_EXTRA) {
        JSONObject JsonTemp = null;
        String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(
                StatsModule.getInstance().getActivity());

        if (TextUtils.isEmpty(deviceInfo)) {
            JsonTemp = new JSONObject();
        } else {
            JsonTemp = JsonUtils.parseObject(deviceInfo);
        }

        BCoreLog.v("report extra: " + JsonTemp.toString());

        if (EVENT_EXTRA != null && !EVENT_EXTRA.isEmpty()) {
            Iterator<Entry<String, String>> dataIterator = EVENT_EXTRA
                    .entrySet().iterator();
            while (dataIterator.hasNext()) {
                Entry<String, String> dataEntry = dataIterator.next();
                JsonTemp.put(dataEntry.getKey(), dataEntry.getValue());

            }

        }


        return JsonTemp.toJSONString();
    }

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();

        private InstanceImpl() {
        }
    }

}
