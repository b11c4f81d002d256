package com.elvano.sdk.gtarcade.callback;

/**
 * 登录结果：token、uuid、账号类型（0 游客，1 GTArcade，2 Facebook，3 Twitter，4 Google）和三方用户id
 */
public class AuthInfo {
    private int accountType;
    private String token;
    private String uuid;
    private String userId;

    public AuthInfo(String token, String uuid) {
        this.token = token;
        this.uuid = uuid;
    }

    public AuthInfo(int accountType, String token, String uuid) {
        this(token, uuid);
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
