/*
 * Base request callback that shows a non-cancellable loading dialog when a request starts and
 * dismisses it on success, failure or cancel, so subclasses only add their own handling. The
 * dialog appears only when the context is an Activity that is not finishing. A failure also shows
 * a network-error toast, and when the callback was built with a third-party login type, a socket
 * timeout is also reported through Tools.sendTimeout with that type's tag. Subclasses that
 * override onSuccess or onFailure must call super or dismissDialog, or the dialog stays up.
 */
package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.gtarcade.common.LoadingDialog;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * RequestCallBack 的扩展方法 实现了onfailure onsuccess oncancel 方法 供对应请求使用
 * 
 * 
 */
public class ProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {

    private LoadingDialog mDialog;

    private Context mContext;

    private String mLoadingText;

    private Boolean mShowDialog = true;

    /**
     * Timeout-report tag, set only by the OtherLoginType constructors; it stays null otherwise,
     * which skips the timeout report.
     */
    private String mType;

    public enum OtherLoginType{
        FACEBOOK,
        GOOGLE,
        TWITTER
    }

    public ProgressRequestCallback(Context context, String loadingText) {
        mContext = context;
        mLoadingText = loadingText;
    }

    public ProgressRequestCallback(Context context, OtherLoginType type) {
        this(context, type, Tools.getString(context, "gta_loading"));
    }

    /**
     * All login-type constructors funnel here, and the type picks the tag; for example, GOOGLE
     * maps to "googlenew".
     */
    public ProgressRequestCallback(Context context, OtherLoginType type, String loadingText) {
        this(context, loadingText);

        switch (type) {
            case FACEBOOK:
                mType = "facebook";
                break;
            case GOOGLE:
                mType = "googlenew";
                break;
            case TWITTER:
                mType = "twitter";
                break;
        }
    }

    /**
     * Pass false to run the request with no loading dialog.
     */
    public ProgressRequestCallback(Context context, Boolean showDialog) {
        this(context, Tools.getString(context, "gta_loading"));
        mShowDialog = showDialog;
    }


    public ProgressRequestCallback(Context context) {
        this(context, Tools.getString(context, "gta_loading"));
    }

    @Override
    public void onStart() {
        if (mShowDialog) {
            showDialog();
        }
    }

    @Override
    public void onCancelled() {
        dismissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        // A timeout is detected by a substring match on the exception message, so a null message
        // skips the report.
        if (error.getMessage() != null && error.getMessage().contains("java.net.SocketTimeoutException") && mType != null) {
            Tools.sendTimeout(mContext, mType);
        }
        ToastUtils.show(mContext, Tools.getString(mContext, "gta_network_error"));
        dismissDialog();
    }

    @Override
    public void onSuccess(T response) {
        dismissDialog();
    }

    private void showDialog() {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                // A dialog that is already showing is reused rather than stacked; otherwise a
                // fresh one is built with the loading text.
                if ((mDialog == null || !mDialog.isShowing())) {
                    mDialog = new LoadingDialog((Activity) mContext);
                    mDialog.setCancelable(false);
                    mDialog.setText(mLoadingText);
                }
                if (!((Activity) mContext).isFinishing()) {
                    mDialog.show();
                }
            }
        }
    }

    /**
     * Protected so subclasses can close the dialog early; the dialog is left alone once the
     * Activity is finishing.
     */
    protected void dismissDialog() {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

}
