/*
 * Builds a horizontal row of four equal-width sign-in buttons, each with an icon above a localized
 * label. Each factory creates a CustomButton with the same text style and padding. It loads a
 * normal icon and a press icon by asset name, merges them with DrawableUtils.newSelector into the
 * top compound drawable, and gives the button zero width with weight 1 so the four share the row
 * evenly. The buttons are kept in fields and exposed through getters so callers can attach click
 * handlers; this layout sets none itself.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.IOException;

public class OAuthLayout extends LinearLayout {
    private int mPaddingRight;
    private int mPaddingTop;
    /**
     * This value stays 0, so every button has top padding only, with none below the label.
     */
    private int mPaddingBottom = 0;
	private int mLayoutWidth;
    
	private View mFacebookView;
	private View mTwitterView;
	private View mGoogleView;
	private View mGtarcadeView;
	/**
	 * This value is on the 600-unit scale, not in pixels; for example, a layout width of 900 gives
	 * 26*900/600 = 39 px.
	 */
	private final int textSize = 26;
    public OAuthLayout(Context context) {
        super(context);
        
        init(context);
        
    }
    
    private void init(Context context){
    	this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
    	
        // This value is used as the compound-drawable gap between each icon and its label, not as
        // right padding.
        mPaddingRight =  16*mLayoutWidth/600;
        mPaddingTop =  10*mLayoutWidth/600;
        
        setGravity(Gravity.CENTER);
        
        mGtarcadeView = createGtarcadeLoginButton(context);
        mFacebookView = createFacebookLoginButton(context);
        mGoogleView = createGoogleLoginButton(context);
        mTwitterView = createTwitterLoginButton(context);
        
        
        // The order of these addView calls sets the button order in the row. Google is added
        // before Twitter even though its factory is defined after Twitter's.
        addView(mGtarcadeView);
        addView(mFacebookView);
        addView(mGoogleView);
        addView(mTwitterView);
    }
    
    private View createGtarcadeLoginButton(Context context){
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_gtarcade"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*mLayoutWidth/600);
        button.setTextColor(0xff424242);
        
        
        try {
        	// The icons are 70/600 of the layout width, square; for example, 70 px at a width of
        	// 600. If either asset fails to load, the exception is printed, no selector is set,
        	// and the button keeps only its text.
        	Drawable normal_drawable = DrawableUtils.getDrawable(context, "yz_ic_gtarcade",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable press_drawable = DrawableUtils.getDrawable(context, "yz_ic_gtarcade_press",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable drawable = DrawableUtils.newSelector(normal_drawable, press_drawable);
            button.setCompoundDrawablesWithIntrinsicBounds(null,drawable , null, null);
            button.setCompoundDrawablePadding(mPaddingRight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
		// An alpha of 0 makes the button background fully transparent, so the row behind it shows
		// through.
		button.setBackgroundColor(0x00ffffff);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        button.setLayoutParams(params);
        return button;
      
    }
    
    private View createFacebookLoginButton(Context context){
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_facebook"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*mLayoutWidth/600);
        button.setTextColor(0xff424242);
        
        
        try {
        	Drawable normal_drawable = DrawableUtils.getDrawable(context, "yz_ic_facebook",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable press_drawable = DrawableUtils.getDrawable(context, "yz_ic_facebook_press",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable drawable = DrawableUtils.newSelector(normal_drawable, press_drawable);
            button.setCompoundDrawablesWithIntrinsicBounds(null,drawable , null, null);
            button.setCompoundDrawablePadding(mPaddingRight);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RoundCorner normal = new RoundCorner(context, 0xF2EEEEEE);
        normal.setStroke(mLayoutWidth/600, 0xffc6c6c6);
        button.setBackgroundColor(0x00ffffff);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        button.setLayoutParams(params);
        
        return button;
    }
    
    private View createTwitterLoginButton(Context context){
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_twitter"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*mLayoutWidth/600);
        button.setTextColor(0xff424242);
        // Only the Twitter button resets its typeface to Typeface.DEFAULT; the other three keep
        // the typeface CustomButton gives them.
        button.setTypeface(Typeface.DEFAULT);
        
        
        try {
        	Drawable normal_drawable = DrawableUtils.getDrawable(context, "yz_ic_twitter",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable press_drawable = DrawableUtils.getDrawable(context, "yz_ic_twitter_press",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable drawable = DrawableUtils.newSelector(normal_drawable, press_drawable);
            button.setCompoundDrawablesWithIntrinsicBounds(null,drawable , null, null);
            button.setCompoundDrawablePadding(mPaddingRight);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RoundCorner normal = new RoundCorner(context, 0xF2EEEEEE);
        normal.setStroke(mLayoutWidth/600, 0xffc6c6c6);
      button.setBackgroundColor(0x00ffffff);
      
     
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        button.setLayoutParams(params);
        return button;
        
    }
    /**
     * This factory matches the Facebook one except for the string key and the icon asset names.
     */
    private View createGoogleLoginButton(Context context){
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_google"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*mLayoutWidth/600);
        button.setTextColor(0xff424242);
        
        
        try {
        	Drawable normal_drawable = DrawableUtils.getDrawable(context, "yz_ic_google",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable press_drawable = DrawableUtils.getDrawable(context, "yz_ic_google_press",70*mLayoutWidth/600,70*mLayoutWidth/600);
        	Drawable drawable = DrawableUtils.newSelector(normal_drawable, press_drawable);
            button.setCompoundDrawablesWithIntrinsicBounds(null,drawable , null, null);
            button.setCompoundDrawablePadding(mPaddingRight);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RoundCorner normal = new RoundCorner(context, 0xF2EEEEEE);
        normal.setStroke(mLayoutWidth/600, 0xffc6c6c6);
        button.setBackgroundColor(0x00ffffff);
        
                
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        button.setLayoutParams(params);
        return button;
        
    }
    /**
     * The getters return the same instances that init added, so a listener set on one acts on the
     * visible button. All four are non-null once the constructor returns.
     */
    public View getFacebookButton() {
        return mFacebookView;
    }
    
    public View getTwitterButton() {
        return mTwitterView;
    }
    public View getGoogleButton() {
        return mGoogleView;
    }
    
    public View getGtarcadeButton(){
    	return mGtarcadeView;
    }
    
    
    
}
