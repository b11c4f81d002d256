/*
 * Parses the version JSON into six display strings, a login part and a pay part for each of the
 * third, plugin and frame groups. Each entry becomes "channel_name(channel_version)", and pay
 * entries are joined with "|". getPluginVersion and getFrameVersion join login and pay with "|"
 * and drop an empty side. All fields start as "", so the getters return "" when init never ran or
 * a group was absent.
 */
package com.elvano.bcore.module.config;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

public class ConfigVersion {

    private String thirdLoginVersion = "";
    private String thirdPayVersion = "";
    private String pluginLoginVersion = "";
    private String pluginPayVersion = "";
    private String frameLoginVersion = "";
    private String framePayVersion = "";

    private static class InstanceImpl {
        private static final ConfigVersion mInstance = new ConfigVersion();
    }

    private ConfigVersion() {
    }

    public static ConfigVersion getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * A group missing from content leaves its two fields at their earlier values. If content does
     * not parse, nothing changes.
     */
    public void init(String content) {
        JSONObject info = JsonUtils.parseObject(content);
        if (info == null) {
            BCoreLog.w("init version config failed, ignored");
            return;
        }

        parseThirdVersion(info.getJSONObject("third_version"));
        parsePluginVersion(info.getJSONObject("plugin_version"));
        parseFrameVersion(info.getJSONObject("frame_version"));
    }

    private void parseThirdVersion(JSONObject info) {
        if (info == null) {
            return;
        }
        // When the group exists but a sub-key is missing, that field is reset to "".
        thirdLoginVersion = parseLoginName(info.getJSONObject("login_version"));
        thirdPayVersion = parsePayName(info.getJSONArray("pay_version"));
    }

    private void parsePluginVersion(JSONObject info) {
        if (info == null) {
            return;
        }
        pluginLoginVersion = parseLoginName(info.getJSONObject("login_version"));
        pluginPayVersion = parsePayName(info.getJSONArray("pay_version"));
    }

    private void parseFrameVersion(JSONObject info) {
        if (info == null) {
            return;
        }
        frameLoginVersion = parseLoginName(info.getJSONObject("login_version"));
        framePayVersion = parsePayName(info.getJSONArray("pay_version"));
    }

    private String parseLoginName(JSONObject info) {
        if (info == null) {
            return "";
        }
        // Example: {"channel_name":"x","channel_version":"2.1"} gives "x(2.1)".
        return info.getString("channel_name") + "(" + info.getString("channel_version") + ")";
    }

    /**
     * Example:
     * [{"channel_name":"a","channel_version":"1"},{"channel_name":"b","channel_version":"2"}]
     * gives "a(1)|b(2)". Non-object elements are skipped, and an empty array gives "".
     */
    private String parsePayName(JSONArray array) {
        if (array == null) {
            return "";
        }

        JSONObject info = null;
        StringBuffer sb = new StringBuffer();
        for (Object obj : array) {
            if (obj instanceof JSONObject) {
                info = (JSONObject) obj;
            } else {
                continue;
            }

            // The separator goes only before the second and later entries, so the result never
            // starts with "|".
            if (sb.length() <= 0) {
                sb.append(info.getString("channel_name") + "(" + info.getString("channel_version") + ")");
            } else {
                sb.append("|" + info.getString("channel_name") + "(" + info.getString("channel_version") + ")");
            }
        }
        return sb.toString();
    }

    public String getThirdLoginVersion() {
        return thirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return thirdPayVersion;
    }

    /**
     * Example: login "x(1)" and pay "a(2)|b(3)" give "x(1)|a(2)|b(3)"; login "x(1)" with an empty
     * pay part gives "x(1)".
     */
    public String getPluginVersion() {
        if (TextUtils.isEmpty(pluginLoginVersion) && TextUtils.isEmpty(pluginPayVersion)) {
            return "";
        }

        if (TextUtils.isEmpty(pluginLoginVersion)) {
            return pluginPayVersion;
        }

        if (TextUtils.isEmpty(pluginPayVersion)) {
            return pluginLoginVersion;
        }

        return pluginLoginVersion + "|" + pluginPayVersion;
    }

    public String getFrameVersion() {
        if (TextUtils.isEmpty(frameLoginVersion) && TextUtils.isEmpty(framePayVersion)) {
            return "";
        }

        if (TextUtils.isEmpty(frameLoginVersion)) {
            return framePayVersion;
        }

        if (TextUtils.isEmpty(framePayVersion)) {
            return frameLoginVersion;
        }

        return frameLoginVersion + "|" + framePayVersion;
    }
}
