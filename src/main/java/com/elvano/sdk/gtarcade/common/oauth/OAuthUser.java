package com.elvano.sdk.gtarcade.common.oauth;

/**
 * 三方登录用户：userId、显示名和 token（JSON 字符串）
 */
public abstract class OAuthUser {
    private int type;
    private String showName;
    private String userId;
    private String token;

    /**
     * 三方类型名：facebook、googlenew、twitter
     */
    public abstract String getOAuthTypeName();

    /**
     * 账号类型：2 Facebook，3 Twitter，4 Google
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
