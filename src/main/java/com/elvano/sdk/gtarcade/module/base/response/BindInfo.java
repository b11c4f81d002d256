package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

/**
 * 类描述：账号绑定信息
 */
public class BindInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String type;
    private String email;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "BindInfo{uuid='" + uuid + "', type='" + type + "', email='" + email + "'}";
    }
}
