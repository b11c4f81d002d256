package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * SDK 界面尺寸：面板宽度 W 取屏幕短边的 9/10，各控件尺寸按 W * n / 600 计算
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static int getLayoutWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) * 9 / 10;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
