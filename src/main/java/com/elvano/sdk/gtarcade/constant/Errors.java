package com.elvano.sdk.gtarcade.constant;

import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 返回给游戏的错误码
 */
public final class Errors {

    /**
     * 数据异常（请求失败或返回失败）
     */
    public static final int DATA = BaseResponse.STATUS_DATA_EXCEPTION;

    private Errors() {
    }
}
