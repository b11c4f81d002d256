package com.elvano.sdk.gtarcade.config;

import android.content.pm.ActivityInfo;

import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;

/**
 * 游戏传给 SDK 的配置：appId 必填，其余可选；角色信息由 enterGame/levelUp 填入，grade、vipGrade 为 -1 表示未设置
 */
public class GameConfig {
    private String appId;
    private String channel;
    private String gameId;
    private String opId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int grade = -1;
    private int vipGrade = -1;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean enableGuest = true;
    private boolean forceLogin;
    private boolean facebook_user_friends_flag;
    private GuestUpgradeCallback guestUpgradeCallback;
    private String gtaFonts;

    public GameConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getGrade() {
        return grade;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    /**
     * 进入游戏时的角色信息
     */
    public void enterGame(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        setRole(serverId, roleId, grade, vipGrade, roleName, serverName);
    }

    /**
     * 角色升级后的角色信息
     */
    public void levelUp(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        setRole(serverId, roleId, grade, vipGrade, roleName, serverName);
    }

    private void setRole(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.grade = grade;
        this.vipGrade = vipGrade;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    /**
     * SDK 界面的屏幕方向（ActivityInfo.SCREEN_ORIENTATION_*）
     */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 登录界面是否显示游客登录
     */
    public boolean isEnableGuest() {
        return enableGuest;
    }

    public void setEnableGuest(boolean enableGuest) {
        this.enableGuest = enableGuest;
    }

    /**
     * 为 true 时登录界面不能用返回键关闭
     */
    public boolean isForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    /**
     * Facebook 登录是否申请 user_friends 权限
     */
    public boolean getFacebook_user_friends_flag() {
        return facebook_user_friends_flag;
    }

    public void setFacebook_user_friends_flag(boolean facebook_user_friends_flag) {
        this.facebook_user_friends_flag = facebook_user_friends_flag;
    }

    /**
     * 游客升级完成后通知游戏
     */
    public GuestUpgradeCallback getGuestUpgradeCallback() {
        return guestUpgradeCallback;
    }

    public void setGuestUpgradeCallback(GuestUpgradeCallback guestUpgradeCallback) {
        this.guestUpgradeCallback = guestUpgradeCallback;
    }

    /**
     * 字体："jaFont" 使用 assets/fonts/ja_font.ttf，其它使用系统字体
     */
    public String getGtaFonts() {
        return gtaFonts;
    }

    public void setGtaFonts(String gtaFonts) {
        this.gtaFonts = gtaFonts;
    }
}
