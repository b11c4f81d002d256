/*
 * Looks up per-SDK settings in the nested map returned by getMaps, where each outer key is an SDK
 * id and each inner map carries a "jar_name" entry. Both lookups scan that map and stop at the
 * first inner map, in the map's iteration order, whose jar_name equals the given name.
 */
package com.mellerel.bcore.platform.internal;

import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.data.ConfigData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlatformConfig extends ConfigData {
    private static class InstanceImpl {
        private static final PlatformConfig mInstance = new PlatformConfig();
    }

    public static PlatformConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    private PlatformConfig() {
    }

    /**
     * Returns the outer key of the first match, or null when the name is null, empty or matches no
     * jar_name.
     */
    public String getSdkIdByName(String sdkName) {
        String ret = null;
        if (!TextUtils.isEmpty(sdkName)) {
            Map<String, Map<String, String>> config = getMaps();
            for (Map.Entry<String, Map<String, String>> entry : config.entrySet()) {
                if (sdkName.equals(entry.getValue().get("jar_name"))) {
                    ret = entry.getKey();
                    break;
                }
            }
        }
        return ret;
    }

    public Map<String, String> getMapByName(String sdkName) {
        Map<String, String> ret = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sdkName)) {
            Map<String, Map<String, String>> config = getMaps();
            for (Map.Entry<String, Map<String, String>> entry : config.entrySet()) {
                if (sdkName.equals(entry.getValue().get("jar_name"))) {
                    // On a match the config's own inner map is returned, so caller edits reach the
                    // config; otherwise a new empty HashMap comes back, never null.
                    ret = entry.getValue();
                    break;
                }
            }
        }
        return ret;
    }
}
