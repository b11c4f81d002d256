/*
 * Shows a loading indicator: a horizontal LinearLayout with a spinning icon followed by white
 * text, initially "loading...", centered on a background drawable. Sizes scale from
 * OtherUtils.getLayoutWidth in 600ths, and setText swaps the message.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

public class LoadingLayout extends LinearLayout {

	private TextView mText;
	private int mLayoutwidth;
	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
	
		mLayoutwidth = OtherUtils.getLayoutWidth(context);
		
		ImageView mImage = createLoadingImage(context);
		mText = createTitleView(context); 
		mText.setText("loading...");
		setBackgroundDrawable(OtherUtils.getDrawable(context, -1291845632)); 
		// At width 900 the height is 141 with 45 px padding on every side, leaving 51 px for the
		// 45 px icon and 42 px text.
		LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutwidth*94/600);
		setLayoutParams(ll);
		int padding = mLayoutwidth*30/600;
		setPadding(padding, padding, padding, padding);
		
		addView(mImage);
		addView(mText);
		setGravity(Gravity.CENTER);
		
	}

	private ImageView createLoadingImage(Context context){
		ImageView i = new ImageView(context);
		i.setImageDrawable(OtherUtils.getDrawable(context, "demo_ic_loading"));
		// The animation starts as soon as the image is made, before it is attached.
		i.startAnimation(OtherUtils.setAnimation(context));

		LayoutParams l = new LayoutParams(mLayoutwidth*30/600, mLayoutwidth*30/600);
		// The right margin keeps a gap between the icon and the text.
		l.rightMargin = mLayoutwidth*20/600;
		i.setLayoutParams(l);
		return i;
	}
	
	private TextView createTitleView(Context context){
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutwidth*28/600);
		return tv;
	}

	public void setText(String text){
		mText.setText(text);
	}
	
}
