/*
 * Opens a third-party login at once, with the provider chosen by the "link_type" extra: 2 is
 * Facebook, 3 is Twitter, 4 is Google. With no extra the activity finishes immediately. Provider
 * results come back through onActivityResult, which forwards them to all three managers. A
 * successful OAuth user goes to switchOauthRequest when "is_self_single_login" was set, and to
 * oauthRequest otherwise. A failure shows a toast and closes the screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.LoginOauthLayout;

public class LoginOauthModel extends BaseModel {

    private LoginOauthLayout mLayout;
    private boolean isSelfSingleLogin;//是否是手动单点登陆

    public LoginOauthModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mLayout = new LoginOauthLayout(mSdkActivity);
        mSdkActivity.setContentView(mLayout);

        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);
        LogUtils.d("isSelfSingleLogin:"+isSelfSingleLogin);

        // 跳转第三方登录类型
        int loginType = intent.getIntExtra("link_type", -1);

        // -1 is the default from getIntExtra, so a missing extra ends up here.
        if (loginType == -1) {
            mSdkActivity.finish();
        } else {
            login(loginType);
        }
    }

    private void login(int loginType) {
        // Any value other than 2, 3 or 4 starts no login and leaves the screen open with its
        // layout.
        switch (loginType) {
            case 2:
                FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 3:
                TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 4:
                GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same 1010/1011 guest-login rule as LoginModel, although this screen does not issue
        // request 1010 itself.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.guestLogin(mSdkActivity,true,null);
        }
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser oauthUser) {
            // The flag read in the constructor picks between switching the current login and
            // starting a new OAuth login.
            if(isSelfSingleLogin){
                LoginManager.getInstance().switchOauthRequest(mSdkActivity, oauthUser);
            }else{
                LoginManager.getInstance().oauthRequest(mSdkActivity, oauthUser);
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.show(mSdkActivity, msg);
            // Unlike LoginModel, a failure also closes the screen, since it has no buttons to
            // retry with.
            mSdkActivity.finish();
        }
    };
}
