package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时间提示，空文字不提示；可在任意线程调用
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
