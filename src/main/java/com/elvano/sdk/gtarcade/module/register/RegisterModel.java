/*
 * Runs the username registration screen inside SdkActivity. It builds RegisterLayout and opens the
 * protocol page when asked. On submit it first checks the username, registers only if the name is
 * free, and then logs in with the same credentials. A rejected registration shows the captcha
 * again along with the server's message, and going back leads to the login model.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayout;

public class RegisterModel extends BaseModel {
    private RegisterLayout mLayout;

    private GtarcadeHttp mHttpUtils;

    /**
     * The listener fields are initialized before this constructor body runs, so they are non-null
     * when passed to the layout below.
     */
    public RegisterModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mHttpUtils = new GtarcadeHttp();
        mLayout = new RegisterLayout(activity);
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnProtocolListener(mProtocolListener);
        mLayout.setOnRegisterListener(mRegisterListener);
    }

    @Override
    protected String getBackModel() {
        // Back navigation goes to the model named by this class name string.
        return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel";
    }

    private View.OnClickListener mProtocolListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The protocol address comes from the init config. If that config is missing, it is
            // requested again and a network error toast is shown, so a later tap can work once
            // loading finishes.
            InitConfig config = SdkConfig.getInstance().getRegisterProtocolConfig();
            if (config != null) {
                UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
            } else {
                InitManager.getInstance().getConfig(mSdkActivity);
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
            }
        }
    };

    private RegisterLayout.OnRegisterListener mRegisterListener = new RegisterLayout.OnRegisterListener() {
        @Override
        public void onClick(final String username, final String password, final String captcha, final String captchaKey) {
            // Registration goes ahead only when the check succeeds and reports the name as free;
            // if the name exists, only a toast is shown.
            RegisterManager.getInstance().checkAccount(mSdkActivity, username, new OnRequestListener<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus accountStatus) {
                    if (!accountStatus.isExist()) {
                        register(username, password, captcha, captchaKey);
                    } else {
                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
                    }
                }
            });
        }
    };


    private void register(final String username, final String password, final String captcha, final String captchaKey) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        // The password is sent through CryptUtils.getMD5, while the unchanged password is kept for
        // the login that follows.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("type", "2");
        // Captcha and captcha_key are sent only when non-empty, so an attempt without a shown
        // captcha omits both.
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
        }
        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey);
        }
        String channel = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        params.addBodyParameter("device_id", Tools.getDeviceId(mSdkActivity));
        // Runs after every body parameter, including device_id, has been added.
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v4/register", params, new ProgressRequestCallback<RegisterResponse>(mSdkActivity,
                Tools.getString(mSdkActivity, "gta_registering")) {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                super.onSuccess(registerResponse);
                if (registerResponse == null) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
                } else {
                    if (registerResponse.isSuccess()) {
                        // The login reuses the plain username and password the user entered, not
                        // the value sent in the request body.
                        UiManager.getInstance().loginRequest(mSdkActivity, username, password);
                    } else {
                        // The captcha key from this attempt is handed back so the layout can show
                        // the captcha for the retry.
                        mLayout.showCaptcha(captchaKey);
                        ToastUtils.show(mSdkActivity, registerResponse.getDesc());
                    }
                }
            }
        });
    }

}
