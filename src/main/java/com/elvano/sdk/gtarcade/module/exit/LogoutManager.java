/*
 * Runs sign-out in two steps. The two-argument logout stores the callback and opens SdkActivity
 * with LogoutModel, whose confirm button calls the Context-only logout and whose cancel button
 * calls logoutCancel. The Context-only logout first signs out of Facebook and Google. If no
 * sessionId is saved, it reports success at once; otherwise it posts the sessionId to the server
 * and, on a success status, clears saved preferences and the login account. Every branch of the
 * Context-only logout ends by finishing the context when it is an Activity.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 类描述：管理退出逻辑
 */
public final class LogoutManager {

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls cannot
     * build two instances.
     */
    private static LogoutManager sLogoutManager = null;

    /**
     * Shared across both logout steps and never reset, so a later Context-only logout without a
     * new two-argument call reports to the previous callback.
     */
    private LogoutCallback mLogoutCallback = null;

    private LogoutManager() {
    }

    /**
     * 获取LogoutManager的实例
     *
     * @return 返回LogoutManager的实例
     */
    public static synchronized LogoutManager getInstance() {
        if (sLogoutManager == null) {
            sLogoutManager = new LogoutManager();
        }
        return sLogoutManager;
    }

    /**
     * 执行logout动作
     *
     * @param activity
     * @param logoutCallback
     */
    public void logout(final Context activity, LogoutCallback logoutCallback) {
        this.mLogoutCallback = logoutCallback;
        // Passes LogoutModel's class name under the model extra to SdkActivity.
        Intent logout = new Intent(activity, SdkActivity.class);
        logout.putExtra("model", "com.elvano.sdk.gtarcade.module.exit.LogoutModel");
        // If SdkActivity is already in the task, the activities above it are cleared instead of
        // stacking a second copy.
        logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(logout);
    }

    public void logout(final Context context) {
        String sessionId = PreferenceTools.getString(context, "sessionId");
        // Runs before the session check, so third-party sign-out happens even when no server
        // request is made or the request fails.
        LogoutManager.this.logoutOAuthAccount();
        // With no saved session there is nothing to end on the server, so success is reported and
        // the screen closes right away.
        if (TextUtils.isEmpty(sessionId)) {
            if (mLogoutCallback != null)
                mLogoutCallback.onSuccess ();
            if (context instanceof Activity)
                ((Activity) context).finish();
        } else {
            GtarcadeHttp httpUtils = new GtarcadeHttp ( );
            RequestParams params = new RequestParams ( );
            params.addBodyParameter ( "sessionId", sessionId );
            Tools.completeRequest ( params );
            httpUtils.send ( HttpRequest.HttpMethod.POST, "https://sdk.game-portal.example/sdk/v4/logout", params,
                    new ProgressRequestCallback<BaseResponse> (context, Tools.getString(context,"gta_loading")) {
                @Override
                public void onSuccess(BaseResponse data) {
                    super.onSuccess ( data );
                    
                    // A null body is treated as a data error: the user sees a toast and the
                    // callback gets Errors.DATA with the same text.
                    if (data == null) {
                        ToastUtils.show(context, Tools.getString(context,"gta_data_exception"));
                        if (mLogoutCallback != null)
                            mLogoutCallback.onFailed(Errors.DATA, Tools.getString(context,"gta_data_exception"));
                        if (context instanceof Activity)
                            ((Activity) context).finish ();
                    } else {
                        // Saved preferences and the login account are cleared only on status 0; on
                        // any other status they stay as they were, and the server's desc is shown
                        // and passed on.
                        if (data.isSuccess ( )) {
                            PreferenceTools.clear ( context );
                            SdkConfig.getInstance ( ).setLoginAccount ( null );
                            if (mLogoutCallback != null)
                                mLogoutCallback.onSuccess ();
                        } else {
                            ToastUtils.show(context, data.getDesc());
                            if (mLogoutCallback != null) {
                                mLogoutCallback.onFailed(data.getStatus(), data.getDesc());
                            }
                        }
                        // Runs after both the success and the failure branch, so the screen always
                        // closes once a non-null reply arrives.
                        if (context instanceof Activity)
                            ((Activity) context).finish ();
                    }
                   
                }
                
                // Transport errors pass the HttpException code and message straight to the
                // callback, then close the screen.
                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure ( error, msg );
                    if (mLogoutCallback != null)
                        mLogoutCallback.onFailed(error.getExceptionCode(), msg);

                    if (context instanceof Activity)
                        ((Activity) context).finish ();

                }

            } );
        }
    }

    /**
     * OAuth的方式注销
     */
    private void logoutOAuthAccount() {
        // Facebook logout runs only when a current access token exists, while Google logout is
        // called every time.
        AccessToken accessToken = AccessToken.getCurrentAccessToken ( );

        if (accessToken != null) {
            LoginManager.getInstance ( ).logOut ( );
        }
        GooglePlusManager.getInstance ( ).logout ( );
    }


    /**
     * Reports the cancellation as failure code 0 with a fixed message, leaving the session and
     * preferences untouched.
     */
    public void logoutCancel() {
        if (mLogoutCallback != null) {
            mLogoutCallback.onFailed(0, "注销失败");
        }
    }

}
