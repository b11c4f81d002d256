/*
 * Builds a translucent banner with a horn icon on the left and a localized message that embeds an
 * account name on the right. Sizes scale from LayoutUtils' layout width on a 600-unit basis, and
 * setText fills in the name after construction.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.io.IOException;

/**
 * 登录Toast
 * */
public class LoginToastLayout extends RelativeLayout {

	private Context mContext;
	private int mLayoutWidth;
	private CustomTextView desc;
	
	public LoginToastLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init(){
		RoundCorner backgroundDrawable = new RoundCorner(mContext, 0xbbffffff);
		setBackground(backgroundDrawable);
		mLayoutWidth = LayoutUtils.getLayoutWidth(mContext);
		ImageView icon = new ImageView(mContext);
		// If the icon cannot be loaded the exception is only printed; the icon stays empty and the
		// banner still shows its text.
		try {
			icon.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_horn", 40 * mLayoutWidth/600, 40 * mLayoutWidth/600));
		} catch (IOException e) {
			e.printStackTrace();
		}
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The icon starts 60/600 of the width from the left edge and is 40/600 wide, so at width
		// 600 it spans 60 to 100 px.
		iconParams.setMargins(60 * mLayoutWidth/600, 0, 0, 0);
		addView(icon, iconParams);
		desc = new CustomTextView(mContext);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth/600);
		desc.setTextColor(0xff303032);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The text starts at 130/600, leaving a 30 px gap after the icon at width 600, and keeps
		// 60/600 clear on the right.
		textParams.setMargins(130 * mLayoutWidth/600, 0, 60 * mLayoutWidth/600, 0);
		addView(desc, textParams);
		setBackgroundColor(0xbbffffff);
	}
	
	public void setText(String accountName){
		// The resource string is a format template, and String.format puts accountName into its
		// placeholder.
		desc.setText(String.format(Tools.getString(mContext, "gta_login_toast"), accountName));
	}
	
}
