/*
 * Declares the integer result codes returned by the library's operations. SUCCESS is the only
 * positive value, and EXTRA_NEGATE is 0; every other code is negative. The codes fall into bands.
 * Core failures such as config reading, HTTP and module lookup use -1 to -7. Five-digit codes are
 * grouped by hundreds: init (-100xx), login (-101xx), pay (-102xx), logout (-103xx), exit (-104xx)
 * and extra (-105xx). Ad, stats and tools use four-digit codes, and the PLATFORM_ codes use three
 * digits.
 */
package com.elvano.bcore.base;

/**
 * 功能：全局错误码
 */
public class BCoreCode {

    /** 执行成功 */
    public static final int SUCCESS = 1;
    /** 读取配置文件失败 */
    public static final int BCORE_READ_CONFIG_FAILURE = -1;
    /** http请求失败 */
    public static final int BCORE_HTTP_FAILURE = -2;
    /** 服务器返回的json数据为空 */
    public static final int BCORE_HTTP_DATA_EMPTY = -3;
    /** 模块对象创建失败 */
    public static final int BCORE_MODULE_CREATE_FAILURE = -4;
    /** BCoreManager请求失败 */
    public static final int BCORE_MANAGER_FAILURE = -5;
    /** 模块不存在 */
    public final static int BCORE_NO_SUCH_MODULE = -6;
    /** 方法不存在 */
    public final static int BCORE_NO_SUCH_FUNC = -7;

    private static final int BASE_CODE = -10000;
    /**
     * INIT_UNKNOM has this same value. The *_UNKNOM names in the login, pay, logout and exit
     * groups do the same with their *_UNKNOWN partners. Because each pair is equal, a switch
     * cannot use both names of a pair as case labels, and a comparison cannot tell which name was
     * returned.
     */
    public static final int INIT_UNKNOWN = -10011;//初始化发生未知错误
    public static final int INIT_UNKNOM = -10011;    
    public static final int INIT_EXCEPTION = -10012; //初始化发生异常
    public static final int INIT_FAILURE = -10014; //初始化失败
    
    public static final int LOGIN_UNKNOWN = -10101;//登录发生未知错误
    public static final int LOGIN_UNKNOM = -10101;
    public static final int LOGIN_EXCEPTION = -10102; //登录发生异常
    public static final int LOGIN_FAILURE = -10104;//登录失败
    public static final int LOGIN_CANCEL = -10105;//登录取消
    public static final int LOGIN_VERIFY_JSON_EMPTY = -10106;//登录验证时传递的json为空
    public static final int LOGIN_VERIFY_TOKEN_EMPTY = -10107;//登录验证时解析json得到的token为空
    
    public static final int PAY_UNKNOWN = -10201;//支付发生未知错误
    public static final int PAY_UNKNOM = -10201;
    public static final int PAY_EXCEPTION = -10202; //支付发生异常
    public static final int PAY_FAILURE = -10204;//支付失败
    public static final int PAY_JSON_ERROR = -10205;//支付传递的json数据为空或解析异常
    public static final int PAY_CANCEL = -10206;//支付取消
    public static final int PAY_RESULT_UNKNOW = -10207;//支付结果未知
    
    public static final int LOGOUT_UNKNOWN = -10301;//登出发生未知错误
    public static final int LOGOUT_UNKNOM = -10301;    
    public static final int LOGOUT_EXCEPTION = -10302; //注销发生异常
    public static final int LOGOUT_FAILURE = -10304;//注销失败
    public static final int LOGOUT_CANCEL = -10305;//注销取消
    
    public static final int EXIT_UNKNOWN = -10401;//exit发生未知错误
    public static final int EXIT_UNKNOM = -10401;    
    public static final int EXIT_EXCEPTION = -10402; //exit发生异常
    public static final int EXIT_FAILURE = -10404;//exit失败
    public static final int EXIT_CANCEL = -10405;//exit取消
    
    /**
     * EXTRA_NEGATE is 0, not negative. A check such as code < 0 treats it as not failing, and code
     * == SUCCESS treats it as not succeeding, so it needs its own branch.
     */
    public static final int EXTRA_NEGATE = 0;
    public static final int EXTRA_UNKNOWN = -10501;//extra发生未知错误
    public static final int EXTRA_EXCEPTION = -10502; //extra发生异常
    public static final int EXTRA_FAILURE = -10504;//extra失败
    public static final int EXTRA_CANCEL = -10505;//extra取消
    public static final int EXTRA_NEUTRAL = -10506;
    public static final int EXTRA_PARAMS_FAIL = -10507;//extra参数错误
    public static final int EXTRA_RESOLVE_FAIL = -10508;//extra解析失败
    /**检查版本更新失败*/
    public static final int CHECK_VERISON_FAILURE = -10001;
    /**
     * This has the same value as CHECK_VERISON_FAILURE, so the two names are interchangeable in
     * any comparison.
     */
    public static final int CHECK_VERSION_FAILURE = -10001;
    /** 广告初始化失败 */
    public static int AD_INIT_FAILURE = -1001;
    /** 统计初始化失败 */
    public static int STATS_INIT_FAILURE = -1101;
    /** 获取ip地址信息失败 */
    public static int TOOLS_IPINFO_FAILURE = -1201;

    /**
     * The PLATFORM_ codes are not contiguous: -104 to -106, then -123, then -140 to -143.
     */
    public static final int PLATFORM_INIT_FAILURE = -104; //初始化错误
    public static final int PLATFORM_LOGIN_INIT_FAILURE = -105; //登录初始化错误
    public static final int PLATFORM_PAY_INIT_FAILURE = -106; //支付初始化错误
    
    public static final int PLATFORM_LOGIN_VERIFY_JSON_ERROR = -123; //登录验证失败
    public static final int PLATFORM_GET_ORDER_ID_JSON_ERROR = -140; 
    public static final int PLATFORM_EXIT_FAILURE = -141; //退出失败
    public static final int PLATFORM_EXIT_CANCEL = -142;
    public static final int PLATFORM_REPORT_FAILURE = -143; //上报失败
}
