/*
 * Shared ARGB color constants for the SDK's drawn UI: backgrounds, text, lines and button states,
 * plus copies of the standard system colors. The top byte is alpha, so values starting with 0xFF
 * are opaque and smaller leading bytes are translucent.
 */
package com.elvano.sdk.gtarcade.common.bg;

public final class Color {

    /**
     * Alpha 0xB3 is 179 of 255, which makes this about 70% opaque black.
     */
    public static final int TOAST_BACKGROUND = 0xB3000000;
    public static final int TOPBAR_BACK = 0xA0000000;
    public static final int INPUT_BACKGROUND = 0xFFffffff;
    public static final int INPUT_STROKE = 0xFFD3D3D3;

    public static final int DEFAULT_TEXT = 0xFF464646;
    public static final int TITLE_TEXT = 0xFFFF6815;// 标题
    public static final int TIP_TEXT = 0xFFF66815;
    public static final int WEB_TITLE = 0xFFf7f7f7;// 网页单独字体
    public static final int WEB_LINE = 0xFFA7A6AB;
    public static final int PROTOCOL_TEXT = 0xFF09A5FF;
    public static final int BOTTOM_TEXT = 0xFF414141;
    
    public static final int LOGIN_LINE_TEXT = 0xFFABABAB;
    public static final int LOGIN_LINE_BG = 0xFFC6C6C6;
    public static final int SWITCH_ACCOUNT_BG = 0xFFD4D2D2;
    
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    
    /**
     * Near-opaque light gray with alpha 0xF2; WhiteRoundCorner fills with this value.
     */
    public static final int BACKGROUND = 0xF2EEEEEE;
    
	public static final int OAUTH_TEXT = 0xFF424242;
	public static final int OAUTH_PRESSED = 0xBF434343;
    
    
    
    /**
     * Zero means alpha 0, which is fully transparent.
     */
    public final static int TRANSPARENT = 0x0;

    
    public static final int LOGOUT_BUTTON_LINE = 0xFFB5B3B4;
    
    
    
	public static final int GRAY_TEXT = 0xff808080;
    
    
    public static final int INPUT_EDIT_TEXT = 0xFF1B1B1B;
    
    public static final int LOGIN_TOAST_BG = 0xBBFFFFFF;
    public static final int LOGIN_TOAST_TEXT = 0xFF303032;
    public static final int LEFT_BUTTON_NORMAL = 0xFFFFBC31;
    public static final int RIGHT_BUTTON_NORMAL = 0xFFFF7D12;
    public static final int LEFT_BUTTON_SELECTED = 0xFFFFA72B;
    public static final int RIGHT_BUTTON_SELECTED = 0xFFFF680F;
    public static final int ARROW = 0xFF9A9A9A;
    /**
     * An alias, so it follows any change to LEFT_BUTTON_SELECTED.
     */
    public static final int SEND_BUTTON_NORMAL = LEFT_BUTTON_SELECTED;
    public static final int DISABLED = 0xFFFFD395;
    /**
     * Same RGB as LEFT_BUTTON_SELECTED at alpha 0x55, 85 of 255, giving a faint pressed tint.
     */
    public static final int SEND_BUTTON_PRESSED = 0x55FFA72B;
    public static final int DIALOG_BTN_PRESSED = 0xFFDEDCDC;
    
    
    // 以下是系统自带的颜色
    public static final int YELLOW				 = 0xFFFFFF00;
    public static final int RED					 = 0xFFFF0000;
    public static final int MAGENTA				 = 0xFFFF00FF;//洋红
    public static final int LTGRAY				 = 0xFFCCCCCC;//浅灰色
    public static final int GREEN				 = 0xFF00FF00;
    public static final int GRAY				 = 0xFF888888;
    public static final int DKGRAY				 = 0xFF444444;
    public static final int CYAN				 = 0xFF00FFFF;//青色
    public static final int BLUE				 = 0xFF0000FF;

}
