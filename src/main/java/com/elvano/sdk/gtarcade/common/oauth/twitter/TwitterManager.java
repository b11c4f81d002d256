/*
 * Signs users in with Twitter and reports an OAuthUser to a LoginThirdCallback. init must run
 * first: it registers TwitterCore with Fabric, using a key and secret read from manifest
 * meta-data. login then starts authorization through one lazily created TwitterAuthClient, and the
 * host must forward onActivityResult so that client can finish the flow. On success the user's ID,
 * name and OAuth token and secret (as JSON) go to onSuccess, and on failure the exception message
 * goes to onFailure. The singleton keeps the latest activity and callback.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.Tools;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterManager {

    private static TwitterManager sTwitterManager;
    private Activity mActivity;
    private LoginThirdCallback mCallback;

    /**
     * Volatile so the double-checked creation in getTwitterAuthClient publishes a fully built
     * client to other threads.
     */
    volatile TwitterAuthClient authClient;

    private TwitterManager() {

    }

    public static final synchronized TwitterManager getInstance() {
        if (sTwitterManager == null) {
            sTwitterManager = new TwitterManager();
        }
        return sTwitterManager;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code comes from the client itself, and calling this creates the client if
        // login never did.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the one shared client, creating it on first use under both the method lock and the
     * TwitterLoginButton class lock.
     */
    private synchronized TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (TwitterLoginButton.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }

        return authClient;
    }

    public void init(Context context) {
        // Both values come from application meta-data entries in the manifest.
        String key = Tools.getMetaData(context, "com.twitter.sdk.key");
        String secret = Tools.getMetaData(context, "com.twitter.sdk.secret");
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                key,
                secret);
        // Registered with the application context, so the setup does not depend on the activity
        // passed in.
        Fabric.with(context.getApplicationContext(), new TwitterCore(authConfig));
    }

    public void login(Activity activity, LoginThirdCallback callback) {
        mActivity = activity;
        mCallback = callback;
        // A null or finishing activity is passed to logOrThrowIllegalStateException; if that only
        // logs, authorize still runs below.
        checkActivity(activity);
        getTwitterAuthClient().authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                if (result != null) {
                    TwitterSession session = result.data;
                    LogUtils.d(String.format("twitter callback:%s",session.getUserName()));
                    if (session != null) {
                        OAuthUser user = new TwitterUser();
                        // Twitter's numeric user ID is stored as its decimal string.
                        user.setUserId(String.valueOf(session.getUserId()));
                        user.setShowName(session.getUserName());
                        TwitterAuthToken authToken = session.getAuthToken();
                        String token = authToken.token;
                        String secret = authToken.secret;
                        try {
                            // The token is stored as {"oauth_token": token, "oauth_token_secret":
                            // secret}; if building this JSON throws, the exception is printed and
                            // neither callback method is called.
                            user.setToken(new JSONObject().put("oauth_token", token)
                                                          .put("oauth_token_secret", secret)
                                                          .toString());
                            mCallback.onSuccess(user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void failure(TwitterException e) {
                // Reports only the exception's message, which may be null.
                mCallback.onFailure(e.getMessage());
            }


        });
    }

    private void checkActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            CommonUtils.logOrThrowIllegalStateException("Twitter",
                    "TwitterLoginButton requires an activity. "
                            + "Override getActivity to provide the activity for this button.");
        }
    }
}
