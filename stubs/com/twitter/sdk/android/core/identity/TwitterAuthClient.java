// Stand-in for Twitter Kit (its repositories are gone):
// authorize starts the authorisation activity (standin.SignInActivity) for result with request code 140 and an identity made
// from the app's consumer key and secret: user id from the key, user name "twitter_user", token "tw-token-<id>",
// secret "tw-secret-<number from the consumer secret>". The hosting Activity hands the result to onActivityResult,
// which calls the pending callback (kept for all clients, like the kit's shared auth state).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private static final String EXTRA_USER_ID = "com.twitter.stand_in.user_id";
    private static final String EXTRA_USER_NAME = "com.twitter.stand_in.user_name";
    private static final String EXTRA_TOKEN = "com.twitter.stand_in.token";
    private static final String EXTRA_SECRET = "com.twitter.stand_in.secret";

    private static Callback<TwitterSession> pendingCallback;

    public TwitterAuthClient() {
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterCore core = TwitterCore.getInstance();
        if (core == null) {
            if (callback != null) {
                callback.failure(new TwitterException("Must start Twitter Kit with Fabric.with() first"));
            }
            return;
        }
        TwitterAuthConfig config = core.getAuthConfig();
        String key = config.getConsumerKey() == null ? "" : config.getConsumerKey();
        String secret = config.getConsumerSecret() == null ? "" : config.getConsumerSecret();
        long userId = 100000000L + (key.hashCode() & 0x7fffffffL);
        synchronized (TwitterAuthClient.class) {
            pendingCallback = callback;
        }
        Intent intent = new Intent(activity, standin.SignInActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NAME, "twitter_user");
        intent.putExtra(EXTRA_TOKEN, "tw-token-" + userId);
        intent.putExtra(EXTRA_SECRET, "tw-secret-" + (secret.hashCode() & 0x7fffffffL));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Callback<TwitterSession> callback;
        synchronized (TwitterAuthClient.class) {
            callback = pendingCallback;
            pendingCallback = null;
        }
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET));
            TwitterSession session = new TwitterSession(token, data.getLongExtra(EXTRA_USER_ID, 0),
                    data.getStringExtra(EXTRA_USER_NAME));
            callback.success(new Result<TwitterSession>(session));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
