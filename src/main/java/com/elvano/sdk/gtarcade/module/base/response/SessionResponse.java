package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * 类描述：登录请求返回
 */
public class SessionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
