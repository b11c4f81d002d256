package com.elvano.bcore.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 进度条工具类.
 * 请求网络时在当前Activity上显示一个不可取消的等待框，请求结束后关闭
 */
public class ProgressBarUtil {

    private static ProgressDialog sProgressDialog;

    /**
     * 显示等待框.
     *
     * @param activity Activity
     */
    public static void showProgressBar(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sProgressDialog != null && sProgressDialog.isShowing()) {
                    return;
                }
                sProgressDialog = new ProgressDialog(activity);
                sProgressDialog.setCancelable(false);
                sProgressDialog.setMessage("loading...");
                sProgressDialog.show();
            }
        });
    }

    /**
     * 关闭等待框.
     *
     * @param activity Activity
     */
    public static void hideProgressBar(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sProgressDialog != null) {
                    if (sProgressDialog.isShowing()) {
                        sProgressDialog.dismiss();
                    }
                    sProgressDialog = null;
                }
            }
        });
    }
}
