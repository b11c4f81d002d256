/*
 * Holds a single string, bound to the JSON field mobile_code_key by its annotation, with a plain
 * getter and setter.
 */
package com.elvano.sdk.gtarcade.module.base;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * 类描述：验证码类型
 */
public class MobileCodeKey {
    @JSONField(name = "mobile_code_key")
    private String mobileCodeKey;
    
    public String getMobileCodeKey() {
        return mobileCodeKey;
    }
    
    public void setMobileCodeKey(String mobileCodeKey) {
        this.mobileCodeKey = mobileCodeKey;
    }
}
