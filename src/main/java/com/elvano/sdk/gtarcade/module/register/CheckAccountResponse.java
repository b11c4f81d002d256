package com.elvano.sdk.gtarcade.module.register;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 类描述：检查账号返回，data 为账号状态
 */
public class CheckAccountResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private AccountStatus accountStatus;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }
}
