package com.elvano.bcore.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确定/取消 两个按钮的对话框.
 */
public class ButtonDialog {

    public interface OnDefineListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onClick();
    }

    public static void show(Activity activity, String title, String msg,
                            final OnDefineListener define, final OnCancelListener cancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (define != null) {
                            define.onClick();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancel != null) {
                            cancel.onClick();
                        }
                    }
                })
                .show();
    }
}
