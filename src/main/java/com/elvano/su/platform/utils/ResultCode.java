/*
 * Integer result codes shared by the plugin's callbacks. SUCCESS is 1, and failures are negative
 * values grouped by hundreds: -100xx version and init, -101xx login, -102xx pay, -103xx logout,
 * -104xx exit, -105xx other. Within most groups the last two digits follow one pattern: 01
 * unknown, 02 exception, 04 failure, 05 cancel. Several misspelled names have a correctly spelled
 * alias with the same value, so either name compares equal.
 */
package com.elvano.su.platform.utils;

public class ResultCode {
    /**
     * Each failure code equals BASE_CODE minus an offset. For example, -10000 minus 201 gives
     * PAY_UNKNOM.
     */
    private static final int BASE_CODE = -10000;
    /**
     * 版本检查失败
     */
    public static final int CHECK_VERSION_FAILURE = -10001;
    /**
     * An alias with the same value, so checks against either spelling match.
     */
    public static final int CHECK_VERISON_FAILURE = CHECK_VERSION_FAILURE;
    
    /**
     * 初始化失败
     */
    public static final int INIT_UNKNOM = -10011;
    public static final int INIT_UNKNOWN = INIT_UNKNOM;
    public static final int INIT_EXCEPTION = -10012;
    public static final int INIT_FAILURE = -10014;
    
    /**
     * 登录失败
     */
    public static final int LOGIN_UNKNOM = -10101;
    public static final int LOGIN_UNKNOWN = LOGIN_UNKNOM;
    public static final int LOGIN_EXCEPTION = -10102;
    public static final int LOGIN_CANCEL = -10105;
    public static final int LOGIN_FAILURE = -10104;
    /**
     * Reported by loginVerify in PluginDomain and PluginTools when the login JSON or the generated
     * token is empty.
     */
    public static final int LOGIN_VERIFY_JSON_EMPTY = -10106;
    public static final int LOGIN_VERIFY_TOKEN_EMPTY = -10107;

    /**
     * 支付失败
     */
    public static final int PAY_UNKNOM = -10201;
    public static final int PAY_UNKNOWN = PAY_UNKNOM;
    public static final int PAY_EXCEPTION = -10202;
    public static final int PAY_FAILURE = -10204;
    /**
     * Also returned by getOtherInfo for empty or unparsable replies, not only on the pay path.
     */
    public static final int PAY_JSON_ERROR = -10205;
    public static final int PAY_RESULT_UNKNOW = -10207;
    public static final int PAY_CANCEL = -10206;

    /**
     * 注销失败
     */
    public static final int LOGOUT_UNKNOM = -10301;
    public static final int LOGOUT_UNKNOWN = LOGOUT_UNKNOM;
    public static final int LOGOUT_EXCEPTION = -10302;
    public static final int LOGOUT_CANCEL = -10305;
    public static final int LOGOUT_FAILURE = -10304;

    /**
     * 退出失败
     */
    public static final int EXIT_UNKNOM = -10401;
    public static final int EXIT_UNKNOWN = EXIT_UNKNOM;
    public static final int EXIT_EXCEPTION = -10402;
    public static final int EXIT_CANCEL = -10405;
    public static final int EXIT_FAILURE = -10404;

    /**
     * 其他失败
     */
    public static final int EXTRA_UNKNOWN = -10501;
    public static final int EXTRA_EXCEPTION = -10502;
    public static final int EXTRA_CANCEL = -10505;
    public static final int EXTRA_FAILURE = -10504;
    /**
     * Zero, unlike the other failure codes, and distinct from SUCCESS, which is 1.
     */
    public static final int EXTRA_NEGATE = 0;
    public static final int EXTRA_NEUTRAL = -10506;
    public static final int EXTRA_PARAMS_FAIL = -10507;
    public static final int EXTRA_RESOLVE_FAIL = -10508;
    
    /**
     * 公共返回
     */
    public static final int SUCCESS = 1;

}
