// Stand-in for ShareSDK's Facebook platform (a sharing service, not rebuilt).
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
