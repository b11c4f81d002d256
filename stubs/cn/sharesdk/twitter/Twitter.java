// Stand-in for ShareSDK's Twitter platform (a sharing service, not rebuilt).
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
