package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

/**
 * 类描述：SDK配置项，key 为 ConfigResponse 中的名称（supportUrl、forgotpwdUrl ...）
 */
public class InitConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
