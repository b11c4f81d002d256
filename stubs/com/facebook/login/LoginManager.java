// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// login and logout. logInWithReadPermissions starts the login activity (standin.SignInActivity) for result
// with an identity made from the app and the permissions asked for: user id "10" + a number from the package name,
// first name "Facebook User", token "fb-token-<id>-<permissions>". The hosting Activity hands the result to
// CallbackManager.onActivityResult, which signs the user in (current AccessToken and Profile, so the ProfileTrackers
// fire) and calls the registered FacebookCallback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static final String EXTRA_USER_ID = "com.facebook.stand_in.user_id";
    private static final String EXTRA_FIRST_NAME = "com.facebook.stand_in.first_name";
    private static final String EXTRA_TOKEN = "com.facebook.stand_in.token";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId = "10" + (activity.getPackageName().hashCode() & 0x7fffffffL);
        Intent intent = new Intent(activity, standin.SignInActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FIRST_NAME, "Facebook User");
        intent.putExtra(EXTRA_TOKEN, "fb-token-" + userId + "-" + TextUtils.join(",", permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Login failed"));
            }
        } else {
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            if (callback != null) {
                callback.onSuccess(new LoginResult(accessToken));
            }
            Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_FIRST_NAME)));
        }
        return true;
    }
}
