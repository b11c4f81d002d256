package com.mellerel.bcore.platform.internal.data;

import com.mellerel.framework.data.GameData;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏数据：角色、区服、账号、登录数据及其他扩展数据
 */
public class GameParams {
    private String mRoleId;
    private String mRoleName;
    private String mRoleLevel;
    private String mServerId;
    private String mServerName;
    private String mAccountId;
    private String mOsdkUserId;
    private String mLoginData;
    private Map<String, String> mData = new HashMap<String, String>();

    public GameParams() {
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        mRoleLevel = roleLevel;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setOsdkUserId(String osdkUserId) {
        mOsdkUserId = osdkUserId;
    }

    public String getLoginData() {
        return mLoginData;
    }

    public void setLoginData(String loginData) {
        mLoginData = loginData;
    }

    public String getData(String key, String def) {
        String value = mData.get(key);
        return (value == null) ? def : value;
    }

    public void setData(String key, String value) {
        mData.put(key, value);
    }

    /**
     * 转为模板接口使用的GameData快照
     */
    public GameData convert() {
        return new GameData(mAccountId, mServerId, mRoleId, new HashMap<String, String>(mData));
    }
}
