/*
 * Singleton that checks events passed in from outside the core and reports them to AnalysisSDK.
 * report requires non-empty event_id and event_label. It takes desc, stack and extra from the same
 * map, using empty strings as defaults, and logs and drops every other key. It then sends the five
 * strings in one reportEvent call. open switches reporting for all later calls, and getDeviceInfo
 * returns AnalysisSDK's device description for the stats module's current activity.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class StatsExternal {

    private boolean isOpen = true;

    private StatsExternal() {

    }

    public static StatsExternal getInstance() {
        return InstanceImpl.mInstance;
    }

    public void open(boolean open) {
        BCoreLog.d("open: " + open);
        isOpen = open;
    }

    /**
     * params is not read; the result depends only on the stats module's current activity.
     */
    public String getDeviceInfo(Map<String, Object> params) {
        return AnalysisSDK.getInstance().getDeviceInfo(
                StatsModule.getInstance().getActivity());
    }

    // keys: event_id, event_label, desc, stack, extra
    public void report(Map<String, Object> params) {
        BCoreLog.d("report");
        // When closed, the call returns before reading params at all.
        if (!isOpen) {
            BCoreLog.w("report closed");
            return;
        }
        BCoreLog.v(params + "");
        // 自身统计参数 eventId和eventLabel 必须存在
        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);
        // An empty id or label, including a null value turned to an empty string, drops the report
        // with a warning, and nothing reaches AnalysisSDK.
        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("report eventId is empty, please check");
            return;
        }
        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }
        // 其他参数,如果没有,则传空字符串
        String desc = "";
        String stack = "";
        String extra = "";
        Entry<String, Object> entry = null;
        String entryKey = "";
        if (params != null && !params.isEmpty()) {
            Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();
            // Each key is looked at once. For example, {event_id:"e1", event_label:"l1", desc:"d",
            // foo:1} reports desc "d", stack "" and extra "", and only logs foo.
            while (iterator.hasNext()) {
                entry = iterator.next();
                entryKey = entry.getKey();
                if ("event_id".equals(entryKey) || "event_label".equals(entryKey)) {
                    continue;
                } else if ("desc".equals(entryKey)) {
                    desc = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(entryKey)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(entryKey)) {
                    extra = StringUtil.toString(entry.getValue());
                } else {
                    BCoreLog.d("invalid key: " + entryKey + ", " + entry.getValue());
                }
            }
        }
        BCoreLog.v("data: " + desc + ", " + stack + ", " + extra);
        AnalysisSDK.getInstance().reportEvent(eventId, eventLabel, desc, stack, extra);
        BCoreLog.d("report end");
    }


    /**
     * The holder gives one lazily created instance shared by every caller.
     */
    private static class InstanceImpl {
        private static final StatsExternal mInstance = new StatsExternal();

        private InstanceImpl() {
        }
    }

}
