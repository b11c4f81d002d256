/*
 * Keeps the current game and account state in one GameParams object owned by a singleton. It fills
 * that object from role maps, payment maps and the login response, and flattens it with config and
 * channel values into the string map sent with stats reports. PlatformHttp.loginVerify passes
 * getStatsData to its stats report, so role and login updates made earlier show up there. clear
 * swaps in a fresh GameParams rather than emptying the old one.
 */
package com.mellerel.bcore.platform.internal;

import android.text.TextUtils;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.repair.RepairOut;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PlatformData {
    /**
     * Replaced, not mutated, by clear, so a reference taken earlier from getGameData keeps the old
     * values.
     */
    private GameParams mGameParams;

    private static class InstanceImpl {
        private static final PlatformData mInstance = new PlatformData();
    }

    private PlatformData() {
        mGameParams = new GameParams();
    }

    public static final PlatformData getInstance() {
        return InstanceImpl.mInstance;
    }

    public GameParams getGameData() {
        return mGameParams;
    }

    /**
     * Five known keys go to typed setters, with "level" becoming the role level, and every other
     * key is stored as free-form data; a null map is only logged.
     */
    public void updateRoleData(Map<String, Object> map) {
        if (map == null) {
            BCoreLog.d("data params is null, update failed");
        } else {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                if ("role_id".equals(key)) {
                    mGameParams.setRoleId(StringUtil.toString(entry.getValue()));
                } else if ("role_name".equals(key)) {
                    mGameParams.setRoleName(StringUtil.toString(entry.getValue()));
                } else if ("level".equals(key)) {
                    mGameParams.setRoleLevel(StringUtil.toString(entry.getValue()));
                } else if ("server_id".equals(key)) {
                    mGameParams.setServerId(StringUtil.toString(entry.getValue()));
                } else if ("server_name".equals(key)) {
                    mGameParams.setServerName(StringUtil.toString(entry.getValue()));
                } else {
                    mGameParams.setData(key, StringUtil.toString(entry.getValue()));
                }
            }
        }
    }

    /**
     * Copies every entry into free-form data, without the key mapping used for role data.
     */
    public void updatePayData(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            mGameParams.setData(entry.getKey(), StringUtil.toString(entry.getValue()));
        }
    }

    /**
     * Expects a JSON object whose osdk_ticket field is Base64 text of another JSON object; a
     * ticket decoding to {"user_id":"42","osdk_user_id":"7"} sets account id 42 and osdk user id
     * 7. If the outer text does not parse nothing changes, and if the ticket does not decode to
     * JSON only the login data is set.
     */
    public void updateLoginData(String data) {
        JSONObject jsonObj = JsonUtils.parseObject(data);
        if (jsonObj != null) {
            mGameParams.setLoginData(jsonObj.getString(PlatformConst.BACK_DATA));
            // The parameter is reused to hold the ticket text.
            data = jsonObj.getString(PlatformConst.KEY_OSDK_TICKET);

            JSONObject loginJson = JsonUtils.parseObject(EncryptUtils.deBase64fromString(data));
            if (loginJson != null) {
                mGameParams.setAccountId(loginJson.getString(PlatformConst.KEY_USER_ID));
                mGameParams.setOsdkUserId(loginJson.getString(PlatformConst.KEY_OSDK_USER_ID));
            }
        }
    }

    public void clear() {
        mGameParams = new GameParams();
    }

    public Map<String, String> getStatsData() {
        Map<String, String> statMap = new HashMap<String, String>();
        // Missing role and account values become empty strings, so these entries are never null.
        statMap.put("server_id", null == mGameParams.getServerId() ? "" : mGameParams.getServerId());
        statMap.put("account", null == mGameParams.getAccountId() ? "" : mGameParams.getAccountId());
        statMap.put("role_id", null == mGameParams.getRoleId() ? "" : mGameParams.getRoleId());
        statMap.put("role_name", null == mGameParams.getRoleName() ? "" : mGameParams.getRoleName());
        statMap.put("role_level", null == mGameParams.getRoleLevel() ? "" : mGameParams.getRoleLevel());
        statMap.put("os_config_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
        statMap.put("channel_id", AppUtils.getChannelId());
        statMap.put("framework_version", PlatformModule.getInstance().getModuleVersion());
        statMap.put("game_id", ConfigHandler.getInstance().getConfigInfo("yz_game_id",""));
        
        // One argument map serves both calls, with its key overwritten from opid to opgameid in
        // between, so each put must stay before its call; a null result is reported as "0".
        Map<String, Object> yzMap = new HashMap<String, Object>();
        yzMap.put("key", "opid");
        Object opid = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", yzMap);
        statMap.put("op_id", (null == opid) ? "0" : opid.toString());
        yzMap.put("key", "opgameid");
        Object opgameid = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", yzMap);
        statMap.put("op_game_id", (null == opgameid) ? "0" : opgameid.toString());
        // vip_grade takes precedence; vip is read only when vip_grade is empty or absent, and the
        // entry is an empty string when neither is set.
        String vip = mGameParams.getData("vip_grade", "");
        if (TextUtils.isEmpty(vip)) {
            vip = mGameParams.getData("vip", "");
        }
        statMap.put("vip_grade", vip);
        statMap.put("login_sdk_id", PlatformHandler.getInstance().getLoginSdkId());
        statMap.put("osdk_game_id", ConfigHandler.getInstance().getConfigInfo("osdk_game_id", ""));

        BCoreLog.v("getStatsData: "+statMap);
        return statMap;
    }
}
