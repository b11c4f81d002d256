// Stand-in for ShareSDK (a sharing service, not rebuilt): hands out a platform by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
