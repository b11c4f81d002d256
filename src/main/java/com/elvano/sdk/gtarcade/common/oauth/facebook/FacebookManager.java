/*
 * Drives Facebook sign-in and hands the result to a LoginThirdCallback as a FacebookUser. init
 * must run first: it initializes the Facebook SDK and creates a profile tracker. login registers a
 * fresh CallbackManager and starts the login, and the host Activity must pass its results to
 * onActivityResult, which dispatches into facebookCallback. That callback only stores the
 * LoginResult on success; the user is delivered later, from the tracker, when the current profile
 * changes. Cancel and error go straight to onFailure, and the single shared instance keeps this
 * state between calls.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookManager {
    /**
     * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
     * build only one.
     */
    private static FacebookManager sFacebookManager;

    private CallbackManager callbackManager;

    private LoginThirdCallback mCallback;
    private Context mActivity;
    private LoginResult result;
    /**
     * Ensures each login delivers success at most once; only login resets it.
     */
    private boolean isLoginCallbackSuccess = false;

    public static final synchronized FacebookManager getInstance() {
        if (sFacebookManager == null) {
            sFacebookManager = new FacebookManager();
        }
        return sFacebookManager;
    }

    /**
     * 初始化Facebook SDK，并在Profile变化时回调登录结果
     */
    public void init(final Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        new ProfileTracker() {

            @Override
            protected void onCurrentProfileChanged(Profile oldProfile,
                                                   Profile currentProfile) {

                // Success needs a listener, a stored LoginResult and a non-null new profile, so a
                // logout, where the new profile is null, is ignored.
                if (mCallback != null && result != null
                        && currentProfile != null&&!isLoginCallbackSuccess) {
                    try {
                        // Set before the user is built, so a failure here is not retried by a
                        // later profile change.
                        isLoginCallbackSuccess = true;
                        OAuthUser user = new FacebookUser();
                        user.setShowName(currentProfile.getFirstName());
                        user.setUserId(currentProfile.getId());
                        // Type 2 matches FacebookUser.getType, and the token is sent wrapped in a
                        // JSON object under the key "token".
                        user.setType(2);
                        JSONObject o = new JSONObject();
                        o.put("token", result.getAccessToken().getToken());
                        user.setToken(o.toString());
                        mCallback.onSuccess(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallback.onFailure(Tools.getString(context,
                                "gta_data_exception"));
                    }
                }
                // Profile oldProfile为null currentProfile不为null 这是登陆
                // Profile oldProfile不为null currentProfile为null 这是注销

            }

        };
    }

    FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult result) {
            // Only records the result; the success report waits for the profile tracker, which
            // needs this value.
            FacebookManager.this.result = result;
            Log.d("FacebookManager", "onSuccess");
        }

        @Override
        public void onCancel() {
            Log.d("FacebookManager", "onCancel");
            mCallback.onFailure(Tools.getString(mActivity, "gta_login_failed"));
        }

        @Override
        public void onError(FacebookException exception) {
            mCallback.onFailure(Tools.getString(mActivity, "gta_network_error"));

            Log.d("FacebookManager", "onError");
        }
    };

    public void login(Context activity, LoginThirdCallback callback) {
        mActivity = activity;
        // Reset for each attempt so that this login can report success again.
        isLoginCallbackSuccess = false;
        mCallback = callback;
        // A new CallbackManager each time replaces the one that onActivityResult forwards to.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                facebookCallback);
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An existing token is logged out first, so the login below starts a fresh Facebook
        // session rather than reusing the old one.
        if (accessToken != null) {
            LoginManager.getInstance().logOut();
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        List<String> permissionList;
        // 只有在配置项单独声明user_friends
        GameConfig config = SdkManager.getInstance().getConfig();
        // user_friends is requested only when the game config exists and enables it; email and
        // public_profile are requested in both cases.
        if (config != null && config.getFacebook_user_friends_flag()) {
            permissionList = Arrays.asList("email", "public_profile",
                    "user_friends");
            Log.e("mastersdk-gta", "login: user_friends");
        } else {
            permissionList = Arrays.asList("email", "public_profile");
            Log.e("mastersdk-gta", "login: no");
        }
        // The context must be an Activity, or this cast fails.
        loginManager.logInWithReadPermissions((Activity) activity,
                permissionList);
    }

    /**
     * Does nothing until login has created a CallbackManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Swaps the listener without resetting the success flag or the stored result.
     */
    public void setLoginCallback(LoginThirdCallback callback) {
        mCallback = callback;
    }
}
