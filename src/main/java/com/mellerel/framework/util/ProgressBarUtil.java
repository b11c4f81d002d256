/*
 * Shows and hides the shared progress indicator on an Activity by delegating to the core
 * ProgressBarUtil of the same name.
 */
package com.mellerel.framework.util;

import android.app.Activity;

public class ProgressBarUtil {
    public static void showProgressBar(Activity mActivity) {
        com.elvano.bcore.utils.ProgressBarUtil.showProgressBar(mActivity);
    }

    public static void hideProgressBar(Activity mActivity) {
        com.elvano.bcore.utils.ProgressBarUtil.hideProgressBar(mActivity);
    }
}
