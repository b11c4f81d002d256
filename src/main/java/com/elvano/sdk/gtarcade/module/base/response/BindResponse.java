/*
 * Extends the common status reply with a BindInfo payload read from the JSON field data. The
 * payload stays null when the reply has no data, so check isSuccess before using it.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * 类描述：账号绑定请求数据
 */
public class BindResponse extends BaseResponse {

    private static final long serialVersionUID = 5264127781629637925L;

    @JSONField(name = "data")
    private BindInfo bindInfo;

    public BindInfo getBindInfo() {
        return bindInfo;
    }
    
    public void setBindInfo(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }
}
