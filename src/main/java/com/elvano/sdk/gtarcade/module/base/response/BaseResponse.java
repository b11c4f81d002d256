/*
 * Carries the status code and description shared by the response types, along with named constants
 * for the status codes a reply can hold. Subclasses add their payload in their own fields. Callers
 * check isSuccess before trusting that payload, and read getDesc for the message when it is false.
 * The codes are not contiguous: small positives, a 100 and 200 range, and two negatives.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

/**
 * 类描述：请求返回的基本信息
 */
public class BaseResponse implements Serializable {

    /**
     * Fixed so that serialized instances keep matching this class across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -812595676326382403L;
    /**
     * 结果处理成功，单数不代表业务处理成功。
     *
     */
	public static final int STATUS_SUCCESS = 0;
    /**
     * 签名错误。
     *
     */
	public static final int STATUS_SIGN_ERROR = 1;
    /**
     * 参数错误。
     *
     */
	public static final int STATUS_PARAM_ERROR = 2;
    /**
     * 消息存储失败。
     *
     */
	public static final int STATUS_SERVER_SAVE_MSG_ERROR = 3;
    /**
     * 验证码存储失败。
     *
     */
	public static final int STATUS_SERVER_SAVE_CODE_ERROR = 4;
    /**
     * 发送验证码失败。
     *
     */
	public static final int STATUS_SEND_CODE_ERROR = 5;
    /**
     * 验证码错误。
     *
     */
	public static final int STATUS_MOBILE_KEY_CODE_ERROR = 6;
    /**
     * 展示tips 密码错误。
     *
     */
    public static final int STATUS_PASSPORT_ERROR = 7;
    /**
     * 用户token或令牌不合法。
     *
     */
	public static final int STATUS_INVALID_TOKEN = 10;
    
    /**
     * 判断网络错误
     */
	public static final int STATUS_NETWORK_ERROR = 9;

    public static final int STATUS_MSG_ERROR = 13;
    
    /**
     * 发送消息过于频繁。
     *
     */
	public static final int STATUS_EXCESS_SEND_MSG = 14;
    /**
     * 登录过于频繁,请稍后再试
     */
    public static final int STATUS_EXCESS_LOGIN = 15;
    /**
     * 注册过于频繁,请稍后再试
     */
    public static final int STATUS_EXCESS_REGISTER = 16;
    /**
     * 出现验证码。
     */
    public static final int STATUS_CAPTCHA = 17;

    /**
     * 超出会话失败次数限制，锁定会话
     */
    public static final int STATUS_EXCESS_SESSION = 18;
    
    /**
     * 验证码错误次数达到三次
     */
    public static final int STATUS_NEED_VERIFY = 19;
    
    /**
     * 账号已注销或者被封号
     */
    public static final int STATUS_ACCOUNT_ERROR = 207;
    
    /**
     * 登录失败，请使用手机号登录。
     *
     */
	public static final int STATUS_ACCOUNT_EXIST = 101;
    /**
     * 登录失败，请使用邮箱登录。
     *
     */
	public static final int STATUS_ACCOUNT_ILLEGAL = 102;
    /**
     * 密码错误。
     *
     */
	public static final int STATUS_PASSWORD_ERROR = 105;

    /**
     * 账号未存在
     */
    public static final int STATUS_ACCOUNT_UNEXIST = 201;

    /**
     * passport 帐号已经绑定手机帐号，并且有游戏账户
     */
    public static final int STATUS_ACCOUNT_BINDED_ONE = 217;

    /**
     * passport 帐号没有绑定手机帐号，但有游戏账户
     */
    public static final int STATUS_ACCOUNT_BINDED_TWO = 218;

    /**
     * 数据异常
     */
	public static final int STATUS_DATA_EXCEPTION = -2;
    /** 数据库异常 */
	public static final int STATUS_DB_EXCEPTION = -1;
    
    /**
     * Defaults to 0, which equals STATUS_SUCCESS, so a response whose status was never set counts
     * as successful.
     */
    private int status;
    private String desc;
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    /**
     * Only status 0 is success; every other value, negative codes included, returns false.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    /**
     * True only for 218 (STATUS_ACCOUNT_BINDED_TWO); 217 (STATUS_ACCOUNT_BINDED_ONE) and all other
     * codes return false.
     */
    public boolean isBinded () {
        return status == STATUS_ACCOUNT_BINDED_TWO;
    }

    @Override
    public String toString() {
        // desc is wrapped in single quotes, and a null desc prints as the text null, for example
        // BaseResponse{status=2, desc='null'}.
        return "BaseResponse{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                '}';
    }
}
