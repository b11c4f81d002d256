package com.elvano.sdk.gtarcade.constant;

/**
 * 常量：三方登录按钮是否显示（SdkManager.init 设置）
 */
public final class Constants {

    public static boolean FACEBOOK_VISIBILITY = true;
    public static boolean GOOGLE_VISIBILITY = true;
    public static boolean TWITTER_VISIBILITY = true;

    private Constants() {
    }
}
