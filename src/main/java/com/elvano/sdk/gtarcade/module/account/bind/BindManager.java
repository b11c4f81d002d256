/*
 * Drives email binding for the current account and holds the single BindEmailCallback the caller
 * waits on. bind stores that callback and sends guests to the guest upgrade flow. For other
 * accounts it asks the server whether an email is already bound, then opens either the success
 * screen or the email entry screen in SdkActivity. The email screen calls requestSendCode and the
 * code screen calls requestBindEmail. Each screen's onDestroy resolves the stored callback, with
 * failure on cancel and success from the success screen. Every request posts the uuid, the stored
 * sessionId and its own fields, then passes them to Tools.completeRequest with the stored
 * sessionKey.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.BindInfo;
import com.elvano.sdk.gtarcade.module.base.response.BindResponse;

public class BindManager {
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();
    /**
     * Pending result for the current bind flow; set by bind and nulled after the first success or
     * failure report, so each stored callback is notified at most once.
     */
    private BindEmailCallback mCallback;

    private BindManager() {
    }

    /**
     * The JVM initializes this holder class, and with it the instance, only when getInstance first
     * touches it.
     */
    private static class InstanceImpl {
        private static final BindManager mInstance = new BindManager();
    }

    public static BindManager getInstance() {
        return BindManager.InstanceImpl.mInstance;
    }

    // 只有当前类下的UI Activity finish的时候，回调设置null
    public void bindSuccessCallback(String email) {
        // Does nothing when no callback is pending, for example on a second report or when a
        // screen was opened without going through bind.
        if (mCallback != null) {
            mCallback.onBindEmail(true, email, null);
            mCallback = null;
        }
    }

    // 只有当前类下的UI Activity finish的时候，回调设置null
    public void bindFailureCallback(String msg) {
        // Same single-shot rule as bindSuccessCallback: the email is null and msg carries the
        // reason, such as the cancel texts the screens pass.
        if (mCallback != null) {
            mCallback.onBindEmail(false, null, msg);
            mCallback = null;
        }
    }

    public void bind(final Context context, BindEmailCallback callback) {
        // Replaces any callback still pending from an earlier bind call; that earlier caller is
        // then never notified.
        this.mCallback = callback;
        Account account = SdkConfig.getInstance().getAccount();
        // Guests skip the server check and go to the guest upgrade flow; the callback stored above
        // stays pending.
        if (account.isGuest()) {
            UpgradeManager.getInstance().guestBindUpgrade(context);
        } else {
            requestCheckBindEmailLoading(context, new BindCheckEmailCallback() {

                @Override
                public void onBindCheck(boolean bound, String email) {
                    // On any failed check, bound is false and the second argument is an error text
                    // rather than an email, so errors also lead to the email entry screen.
                    if (bound) {
                        BindManager.getInstance().bindSuccessUI(context, email);
                    } else {
                        BindManager.getInstance().bindEmailUI(context);
                    }
                }
            });
        }
    }

    public void bindEmailUI(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        // The "model" extra names the model class for SdkActivity; the models shown here read
        // their other extras, such as "email", from this same intent in their constructors.
        intent.putExtra("model", BindEmailModel.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void bindCaptchaUI(Context context, String email) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", BindCaptchaModel.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    public void bindSuccessUI(Context context, String email) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", BindSuccessModel.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    private void init() {
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
    }

    /**
     * 发送验证码
     */
    public void requestSendCode(final Context context, String bindInfo, final BindRequestListener listener) {
        init();
        Account ac = SdkConfig.getInstance().getAccount();
        // With no account nothing is sent and the listener is never called, so the email screen
        // stays open.
        if (ac != null) {
            String uuid = ac.getUuid();

            RequestParams param = new RequestParams();
            param.addBodyParameter("uuid", uuid);
            param.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));

            // The send and bind requests both use bind_type "2"; the check requests send the same
            // value under "type".
            param.addBodyParameter("bind_type", "2");
            param.addBodyParameter("bind_info", bindInfo);

            String token = PreferenceTools.getString(context, "sessionKey");
            Tools.completeRequest(param, token);

            GtarcadeHttp httpUtils = new GtarcadeHttp();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/send", param,
                    new ProgressRequestCallback<BindResponse>(context, Tools.getString(context,
                            "gta_forgot_sending")) {

                        @Override
                        public void onSuccess(BindResponse result) {
                            super.onSuccess(result);
                            // Lets the response through if isSuccess() is true or the status is
                            // 110. For example, status 110 with isSuccess false shows its desc and
                            // still calls the listener. Any other failed status shows desc and
                            // stops, and a null result stops without a toast.
                            if ((result == null) || (!result.isSuccess() && result.getStatus() != 110)) {
                                if (result != null) {
                                    ToastUtils.show(context, result.getDesc());
                                }
                                return;
                            }
                            if (result.getStatus() == 110) {
                                ToastUtils.show(context, result.getDesc());
                            }
                            if (listener != null) {
                                listener.onSuccess();
                            }

                        }
                    });

        }
    }

    /**
     * 绑定邮箱
     */
    public void requestBindEmail(final Context context, String bindInfo, String code,
                                 final BindRequestListener listener) {
        init();
        String uuid = SdkConfig.getInstance().getAccount().getUuid();

        RequestParams param = new RequestParams();
        param.addBodyParameter("uuid", uuid);

        param.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        param.addBodyParameter("bind_type", "2");
        param.addBodyParameter("bind_info", bindInfo);
        // bind_code is the code typed on the code screen, sent with the same bind_info email the
        // code was requested for.
        param.addBodyParameter("bind_code", code);

        String token = PreferenceTools.getString(context, "sessionKey");
        Tools.completeRequest(param, token);

        GtarcadeHttp httpUtils = new GtarcadeHttp();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/bind", param,
                new ProgressRequestCallback<BindResponse>(context, Tools.getString(context,
                        "gta_loading")) {

                    @Override
                    public void onSuccess(BindResponse result) {
                        super.onSuccess(result);
                        // Only isSuccess counts here, with no status exception as in
                        // requestSendCode; on failure the server's desc is shown and the code
                        // screen stays open.
                        if (result == null || !result.isSuccess()) {
                            if (result != null) {
                                ToastUtils.show(context, result.getDesc());
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }

                    }
                });
    }

    /**
     * 检查绑定邮箱
     */
    public void requestCheckBindEmail(final Context context, final BindCheckEmailCallback listener) {
        // A null listener makes the whole call a no-op, and no request is sent.
        if (listener != null) {
            init();
            String uuid = SdkConfig.getInstance().getAccount().getUuid();
            RequestParams param = new RequestParams();
            param.addBodyParameter("uuid", uuid);
            param.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
            param.addBodyParameter("type", "2");

            String token = PreferenceTools.getString(context, "sessionKey");
            Tools.completeRequest(param, token);

            GtarcadeHttp httpUtils = new GtarcadeHttp();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/checkEmailBinds", param,
                    new RequestCallBack<BindResponse>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            super.onFailure(error, msg);
                            // On transport failure the listener gets bound false with the error
                            // message in the email argument.
                            listener.onBindCheck(false, msg);
                        }

                        @Override
                        public void onSuccess(BindResponse result) {
                            super.onSuccess(result);
                            if (result != null && result.isSuccess()) {
                                BindInfo user = result.getBindInfo();
                                Log.e("result", "绑定结果： " + user);
                                // Counts as bound only when uuid, type and email are all
                                // non-empty; for example, info with an empty email gives "unbind".
                                if (user != null && !TextUtils.isEmpty(user.getUuid())
                                        && !TextUtils.isEmpty(user.getType()) && !TextUtils.isEmpty(user.getEmail())) {
                                    Log.e("result", user.getUuid() + ", " + user.getType() + ", " + user.getEmail());
                                    listener.onBindCheck(true, user.getEmail());
                                } else {
                                    listener.onBindCheck(false, "unbind");
                                }

                            } else {

                                if (result != null) {
                                    // On a server-side failure the second argument is the status
                                    // and desc joined by ", ", and a null response gives a fixed
                                    // failure text.
                                    listener.onBindCheck(false, result.getStatus() + ", " + result.getDesc());
                                } else {
                                    listener.onBindCheck(false, "bind server back failure");
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Same request and result mapping as requestCheckBindEmail, but sent through a
     * ProgressRequestCallback built with the "gta_loading" string; bind uses this variant.
     */
    public void requestCheckBindEmailLoading(final Context context, final BindCheckEmailCallback listener) {
        if (listener != null) {
            init();
            String uuid = SdkConfig.getInstance().getAccount().getUuid();
            RequestParams param = new RequestParams();
            param.addBodyParameter("uuid", uuid);
            param.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
            param.addBodyParameter("type", "2");

            String token = PreferenceTools.getString(context, "sessionKey");
            Tools.completeRequest(param, token);

            GtarcadeHttp httpUtils = new GtarcadeHttp();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/checkEmailBinds", param,
                    new ProgressRequestCallback<BindResponse>(context, Tools.getString(context,
                            "gta_loading")) {

                        @Override
                        public void onSuccess(BindResponse result) {
                            super.onSuccess(result);
                            if (result != null && result.isSuccess()) {
                                BindInfo user = result.getBindInfo();
                                Log.e("result", "绑定结果： " + user);
                                if (user != null && !TextUtils.isEmpty(user.getUuid())
                                        && !TextUtils.isEmpty(user.getType()) && !TextUtils.isEmpty(user.getEmail())) {
                                    Log.e("result", user.getUuid() + ", " + user.getType() + ", " + user.getEmail());
                                    listener.onBindCheck(true, user.getEmail());
                                } else {
                                    listener.onBindCheck(false, "unbind");
                                }

                            } else {

                                if (result != null) {
                                    listener.onBindCheck(false, result.getStatus() + ", " + result.getDesc());
                                } else {
                                    listener.onBindCheck(false, "bind server back failure");
                                }

                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            super.onFailure(error, msg);
                            listener.onBindCheck(false, msg);
                        }
                    });
        }
    }

}
