package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.sdk.gtarcade.module.base.Action;

import java.io.Serializable;

/**
 * 类描述：登录会话（login/tLogin/verify/otherAuth 返回的 data）
 */
public class Session implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String token;
    private String sessionId;
    private String sessionKey;
    private int sequence;
    private Action action;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
