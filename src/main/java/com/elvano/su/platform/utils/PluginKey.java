/*
 * String keys for looking up plugin settings: app credentials, channel, server, game, notify URL,
 * orientation and debug flags. It holds only constants.
 */
package com.elvano.su.platform.utils;

public class PluginKey {
    
    public static final String APP_ID = "appid";
    
    /**
     * Keys for the app key and app secret entries, next to APP_ID.
     */
    public static final String APP_KEY = "appkey";
    public static final String APP_SECRET = "appsecret";
    
    
    /**
     * Key for the channel id. CHANNEL_NAME below holds the channel's name.
     */
    public static final String CHANNEL_ID = "channelid";
    /**
     * 渠道名称
     */
    public static final String CHANNEL_NAME = "channelname";
    
    public static final String SERVER_ID = "serverid";
    
    /**
     * 游戏id
     */
    public static final String GAME_ID = "gameid";
    
    /**
     * 游戏name
     */
    public static final String GAME_NAME = "gamename";
    
    /**
     * 回调url
     */
    public static final String NOTIFY_URL = "notifyurl";
    
    /**
     * 游戏方向
     */
    public static final String ORIENTAION = "orientation";
    
    /**
     * 是否为debug模式
     */
    public static final String DEBUG_MODE = "debugmode";
    
    /**
     * 是否为debug
     */
    public static final String ISDEBUG = "isdebug";
    
    public static final String CAN_NOT_LONG = "cannotlong";
}
