package com.mellerel.framework;

public class ErrorCode {
    /** 成功 */
    public static final int SUCCESS = 1;
    /** 登录验证返回的json解析失败 */
    public static final int LOGIN_VERIFY_JSON_ERROR = -123;
    /** 获取订单号返回的json解析失败 */
    public static final int GET_ORDER_ID_JSON_ERROR = -124;
}
