package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;

/**
 * 手机账号设置密码界面（RegisterManager.newPasswordSettings，extra：mobile、mobile_code_key）。
 * 本版本 SDK 没有手机账号的设置密码请求，界面直接关闭。
 */
public class PasswordSettingsModel extends BaseModel {

    public PasswordSettingsModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mSdkActivity.finish();
    }
}
