package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 运行时配置：当前登录账号和服务器下发的配置项
 */
public final class SdkConfig {
    private static SdkConfig sSdkConfig;

    private Account mAccount;
    private final Map<String, InitConfig> mConfigs = new HashMap<String, InitConfig>();

    private SdkConfig() {
    }

    public static synchronized SdkConfig getInstance() {
        if (sSdkConfig == null) {
            sSdkConfig = new SdkConfig();
        }
        return sSdkConfig;
    }

    /**
     * 当前登录的账号，未登录或已注销时为 null
     */
    public Account getAccount() {
        return mAccount;
    }

    public void setLoginAccount(Account account) {
        mAccount = account;
    }

    /**
     * 按名称保存服务器下发的配置项
     */
    public synchronized void parse(ConfigResponse response) {
        mConfigs.clear();
        List<InitConfig> list = response == null ? null : response.getConfig();
        if (list == null) {
            return;
        }
        for (InitConfig config : list) {
            if (config != null && config.getKey() != null && config.getValue() != null) {
                mConfigs.put(config.getKey(), config);
            }
        }
    }

    public synchronized InitConfig getSupportConfig() {
        return mConfigs.get(ConfigResponse.SUPPORT);
    }

    public synchronized InitConfig getForgetPswConfig() {
        return mConfigs.get(ConfigResponse.FORGET_PSW);
    }

    public synchronized InitConfig getRegisterProtocolConfig() {
        return mConfigs.get(ConfigResponse.REGISTER);
    }
}
