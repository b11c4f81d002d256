/*
 * Shows the login chooser screen with guest, account, Facebook, Google and Twitter buttons, and
 * routes each choice to LoginManager or an OAuth manager. Guest login on Android M and later first
 * checks read-storage permission under request code 101. The answer arrives in
 * onRequestPermissionsResult, where a denial calls LoginManager.showPerSDCardTip with request code
 * 1010. A later result 1011 for request 1010 in onActivityResult starts guest login; that is the
 * value PerSDCardModel sets on confirm. The three third-party buttons share mLoginCallback, which
 * sends a successful OAuth user to LoginManager.oauthRequest.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayout;

public class LoginModel extends BaseModel{

    private LoginLayout mLayout;

    public LoginModel(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        mLayout = new LoginLayout(activity);
        mSdkActivity.setContentView(mLayout);

        mLayout.setGuestClickListener(mGuestClickListener);
        mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setGoogleClickListener(mGoogleClickListener);
        mLayout.setTwitterClickListener(mTwitterClickListener);

        // The guest button's state follows GameConfig.isEnableGuest at construction time; it is
        // not refreshed later.
        mLayout.setEnableGuest(SdkManager.getInstance().getConfig().isEnableGuest());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code passed to showPerSDCardTip, and 1011 is the result
        // PerSDCardModel sets, so confirming that tip ends in guest login.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.guestLogin(mSdkActivity,true,null);
        }
        Log.e("result", "LoginModel onActivityResult");
        // Every result, including the 1010 case above, is also passed to all three OAuth managers
        // in Twitter, Facebook, Google order.
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config == null) {
            return false;
        } else {
            return config.isForceLogin();
        }
    }

    private boolean checkPermission() {
        // Below Android M, permissions are granted at install time, so guest login can go ahead at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Uses request code 101, which onRequestPermissionsResult matches; a false result means
        // the answer will arrive there.
        return PermissionUtils.checkPermission(mSdkActivity, 101,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty grant array, as when the request is interrupted, is treated like a
                // grant and still starts guest login.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // Denial does not log in; it shows the storage tip under request code
                        // 1010, whose 1011 result onActivityResult turns into guest login.
                        LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
                    } else {
                        LoginManager loginManager = LoginManager.getInstance();
                        loginManager.guestLogin(mSdkActivity,true,null);
                    }
                } else {
                    LoginManager loginManager = LoginManager.getInstance();
                    loginManager.guestLogin(mSdkActivity,true,null);
                }
                break;

        }
    }

    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns without logging in when permission is still pending; the flow resumes in
            // onRequestPermissionsResult.
            if (!checkPermission()) {
                return;
            }

            LoginManager.getInstance().guestLogin(mSdkActivity,true,null);
        }
    };

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager.getInstance().loginGtarcade(mSdkActivity, false);
            // This chooser closes after handing off to the account login flow, so it is not left
            // behind in the activity.
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    /**
     * One callback serves Facebook, Google and Twitter, so every provider leads to the same
     * oauthRequest.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser oauthUser) {
            LoginManager.getInstance().oauthRequest(mSdkActivity, oauthUser);
        }

        @Override
        public void onFailure(String msg) {
            // On failure only a toast is shown and the chooser stays open for another choice.
            ToastUtils.show(mSdkActivity, msg);
        }
    };
}
