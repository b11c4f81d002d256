/*
 * A status reply whose data field parses into a list of InitConfig entries. The same class is
 * mapped to a database table named config, with id as its key. The string constants hold
 * configuration key names; none of them is read inside this class.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.json.annotation.JSONField;

import java.util.List;

/**
 * 类描述：SDK配置文件
 */
@SuppressWarnings("serial")
@Table(name="config")
public class ConfigResponse extends BaseResponse {

    private static final long serialVersionUID = 2588959691355355419L;
    /**
     * Primary key for the config table; it stays 0 until setId or a database load sets it.
     */
    @Id
    private int id;
    
    /**
     * Null when the reply carries no data field, so callers must check it before iterating.
     */
    @JSONField(name = "data")
    private List<InitConfig> config;

    /**
     * 客服电话网址
     */
    public static final String SUPPORT = "supportUrl";
    /**
     * 忘记密码网址
     */
    public static final String FORGET_PSW = "forgotpwdUrl";
    /**
     * 高级设置-登录设置
     */
    public static final String LOGIN = "loginStatus";
    /**
     * 高级设置-注册协议链接
     */
    public static final String REGISTER = "contractUrl";
    /**
     * 账号保护状态
     */
    public static final String ACCOUNT_PROTECT = "protectStatus";
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public List<InitConfig> getConfig() {
        return config;
    }
    
    public void setConfig(List<InitConfig> config) {
        this.config = config;
    }
}
