package com.elvano.sdk.gtarcade.module.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;

/**
 * Singleton entry for registration work: it opens the register screen, creates guest accounts,
 * checks whether a username exists and opens the password settings screen. Network calls share one
 * GtarcadeHttp instance and use a ProgressRequestCallback that shows a progress message while
 * waiting. Results reach callers through OnRequestListener, and every request has
 * Tools.completeRequest applied after its body parameters are added.
 */
public final class RegisterManager {
    private static RegisterManager registerManager;
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

    private RegisterManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls all receive the same instance.
     */
    public static synchronized RegisterManager getInstance() {
        if (registerManager == null) {
            registerManager = new RegisterManager();
        }
        return registerManager;
    }


    /**
     * The "model" extra carries the class name of the screen SdkActivity should host, and
     * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
     */
    public void register(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", RegisterModel.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void registerGuestAccount(final Context context, final OnRequestListener<User> listener) {
        RequestParams params = new RequestParams();
        // Type "6" is sent here, while the username registration in RegisterModel sends "2" to the
        // same endpoint.
        params.addBodyParameter("type", "6");
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channel = SdkManager.getInstance().getConfig().getChannel();
        // channel_id is sent only when a channel is configured; an empty or null channel leaves it
        // out.
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        // Runs after the last body parameter has been added.
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v4/register", params, new ProgressRequestCallback<RegisterResponse>(context,
                Tools.getString(context, "gta_registering")) {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                // The base callback handles the response before the listener is told.
                super.onSuccess(registerResponse);
                // A null body only shows a data error toast; the listener gets neither onSuccess
                // nor onFailed in this case.
                if (registerResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                } else {
                    LogUtils.d("registerGuest:" + (registerResponse.getUser() == null ? null : registerResponse.getUser().getUsername()) + "   desc:" + registerResponse.getDesc());
                    // On success the listener receives the response's User; otherwise the server's
                    // desc is shown and its status goes to onFailed.
                    if (registerResponse.isSuccess()) {
                        listener.onSuccess(registerResponse.getUser());
                    } else {
                        ToastUtils.show(context, registerResponse.getDesc());
                        listener.onFailed(registerResponse.getStatus());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Transport failures report the exception code rather than a server status.
                listener.onFailed(error.getExceptionCode());
            }
        });
    }

    /**
     * callBack is invoked only when the server reports success, and a null callBack is allowed. A
     * rejected check only shows the server's desc, and with no onFailure override here, transport
     * errors are left to the base callback.
     */
    public void checkAccount(final Context context, String accountName, final OnRequestListener<AccountStatus> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", accountName);

        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/sdk/v4/checkAccount", params, new ProgressRequestCallback<CheckAccountResponse>(context,
                Tools.getString(context, "gta_detecting")) {
            @Override
            public void onSuccess(CheckAccountResponse checkAccountResponse) {
                super.onSuccess(checkAccountResponse);
                if (checkAccountResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                } else {
                    if (checkAccountResponse.isSuccess()) {
                        AccountStatus accountStatus = checkAccountResponse.getAccountStatus();
                        if (callBack != null) {
                            callBack.onSuccess(accountStatus);
                        }
                    } else {
                        ToastUtils.show(context, checkAccountResponse.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Passes the mobile number and its code key to the password settings screen, then finishes the
     * calling Activity so the new screen takes its place.
     */
    public void newPasswordSettings(Context context, String mobile, String mobileCodeKey) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", PasswordSettingsModel.class.getName());
        intent.putExtra("mobile", mobile);
        intent.putExtra("mobile_code_key", mobileCodeKey);
        context.startActivity(intent);
        if(context instanceof  Activity){
            ((Activity)context).finish();
        }
    }
}
