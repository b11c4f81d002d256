package com.elvano.sdk.gtarcade.module.register;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 类描述：注册返回，data 为注册的账号
 */
public class RegisterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
