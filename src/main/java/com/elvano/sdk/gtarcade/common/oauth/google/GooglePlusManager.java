/*
 * Runs Google sign-in for a host activity and reports the outcome to a LoginThirdCallback. login
 * reads the "server_client_id" string resource and rejects it when it is empty or lacks the
 * googleusercontent suffix. It then builds the sign-in options and an auto-managed GoogleApiClient
 * once, and launches the sign-in intent with RC_SIGN_IN. The host must forward onActivityResult so
 * the result can be turned into a GoogleUser whose token is a JSON object holding the ID token.
 * The singleton keeps the last activity, callback and client, so a new login replaces the first
 * two and logout reuses the client.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusManager implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static GooglePlusManager sGooglePlusManager;
    private Activity mActivity;
    private LoginThirdCallback mCallback;
    /**
     * onActivityResult ignores any result whose request code is not this one.
     */
    private static final int RC_SIGN_IN = 9002;
    /**
     * Built together with mGoogleClient on the first login that passes the client ID checks, then
     * reused.
     */
    GoogleSignInOptions gso;
    GoogleApiClient mGoogleClient;

    /**
     * Synchronized so two threads calling it at the same time cannot each create an instance.
     */
    public static final synchronized GooglePlusManager getInstance() {
        if (sGooglePlusManager == null) {
            sGooglePlusManager = new GooglePlusManager();
        }
        return sGooglePlusManager;
    }

    public void login(Activity activity, LoginThirdCallback callback) {
        mCallback = callback;
        mActivity = activity;
        // The resource is looked up by name at runtime, and getIdentifier returns 0 when it is
        // absent, which makes clientId null and leads to the gta_data_exception failure.
        int strId = mActivity.getResources().getIdentifier("server_client_id", "string",
                mActivity.getPackageName());
        String clientId = strId == 0 ? null : mActivity.getResources().getString(strId);
        if (TextUtils.isEmpty(clientId)) {
            mCallback.onFailure(Tools.getString(mActivity, "gta_data_exception"));
        } else {
            // The ID is trimmed before the suffix test, so "123-abc.apps.googleusercontent.com "
            // with a trailing space passes, while "123-abc" fails.
            if (!clientId.trim().endsWith(".apps.googleusercontent.com")) {
                mCallback.onFailure(Tools.getString(mActivity, "gta_data_exception"));
            } else {
                // The client is built only once and stays bound to the activity of that first
                // call, even when later logins pass a different activity.
                if (gso == null || mGoogleClient == null) {
                    gso = new GoogleSignInOptions.Builder(
                            GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(clientId)
                            .requestEmail()
                            .build();
                    // The activity must be a FragmentActivity because of this cast;
                    // enableAutoManage ties the connection to its lifecycle and routes connection
                    // failures to onConnectionFailed here.
                    mGoogleClient = new GoogleApiClient.Builder(mActivity)
                            .enableAutoManage((FragmentActivity) mActivity, this)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build();
                }

                // The sign-in screen's result comes back through the host's onActivityResult,
                // which must call this class's onActivityResult.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleClient);
                mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
    }

    /**
     * A null or unsuccessful result reports gta_login_failed, and a successful one reports a
     * GoogleUser built from the signed-in account.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        LogUtils.e("google back：" + (result == null ? null : result.isSuccess() + "|" + result.getStatus().getStatusMessage()));
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try {
                GoogleUser user = new GoogleUser();
                user.setShowName(acct.getDisplayName());
                // The ID token is wrapped as {"token": idToken} rather than passed as a bare
                // string.
                String tokenJson = new JSONObject().put("token", acct.getIdToken()).toString();
                user.setToken(tokenJson);
                user.setUserId(acct.getId());
                // Only the success path checks mCallback for null; the failure paths call it
                // directly, so login must have run first.
                if (mCallback != null) {
                    mCallback.onSuccess(user);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.onFailure(Tools.getString(mActivity, "gta_error"));
            }
        }else {
            mCallback.onFailure(Tools.getString(mActivity, "gta_login_failed"));
        }
    }

    /**
     * The host may forward every activity result here, and only RC_SIGN_IN results are parsed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A connection failure is only logged and does not reach mCallback.
        Log.e("GooglePlusManager","onConnectionFailed");
    }

    public void logout() {
        // With no client, because login never built one, logout does nothing.
        if (mGoogleClient!=null) {
            if (mGoogleClient.isConnected()) {
                signOut();
            } else {
                // When disconnected, it connects and registers a listener that signs out once the
                // connection is made.
                mGoogleClient.connect();
                mGoogleClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int status) {
                        LogUtils.d("Google API Client Connection Suspended");
                    }

                    @Override
                    public void onConnected(Bundle bundle) {
                        // Unregistering first makes this listener fire only once, so repeated
                        // logouts do not stack sign-out calls.
                        mGoogleClient.unregisterConnectionCallbacks(this);
                        if (mGoogleClient.isConnected()) {
                            signOut();
                        }
                    }
                });
            }
        }
    }

    /**
     * The sign-out status is only logged, and callers get no notice of success or failure.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.e("result","conne="+mGoogleClient.isConnected());
                        LogUtils.e("logout"+status.getStatusCode()+","+status.getStatusMessage());
                    }
                });
    }
}
