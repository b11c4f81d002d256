/*
 * Shows a sign-in-in-progress block: the account name on top, and below it a spinning loading icon
 * beside a localized status label. Everything is built in the constructor, and afterwards setText
 * only changes the account name line. All sizes scale from LayoutUtils' layout width on a 600-unit
 * basis.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 用户登录OAuth中的界面
 * */
public class LoginOauthLayout extends LinearLayout {

	/**
	 * Account name view, created in createAccountLayout and kept so setText can reach it later.
	 */
	private CustomTextView mAccountText;
	private int mLayoutWidth;
	
	public LoginOauthLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		LinearLayout accountLayout = createAccountLayout(context);
		LinearLayout loadLayout = createLoadLayout(context);
		// Small gap above the loading row: 10 px at width 600, 18 px at width 1080.
		loadLayout.setPadding(0, 10 * mLayoutWidth / 600, 0, 0);
		addView(accountLayout);
		addView(loadLayout);
		setOrientation(LinearLayout.VERTICAL);
		int padding = 40 * mLayoutWidth / 600;
		setPadding(0, padding, 0, padding);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Keeps the block at least one layout width wide even when both rows are narrower.
		setMinimumWidth(mLayoutWidth);
	}

	private LinearLayout createLoadLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(createLoadingImage(context));
		linearLayout.addView(createTitleView(context));
		return linearLayout;
	}
	
	private ImageView createLoadingImage(Context context) {
		ImageView loadingImage = new ImageView(context);
		loadingImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
		// The animation starts as the icon is created, so it spins whenever the block is shown,
		// with no separate start call.
		loadingImage.startAnimation(new LoadingAnimation(context));
		// Square icon 30/600 of the width on each side, with a 20/600 gap before the label.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30 *mLayoutWidth/600,30 * mLayoutWidth/600);
		layoutParams.rightMargin = 20 * mLayoutWidth/600;
		loadingImage.setLayoutParams(layoutParams);
		return loadingImage;
	}
	
	private TextView createTitleView(Context context) {
		TextView textView = new CustomTextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setText(Tools.getString(context, "gta_logging"));
		// Sized in raw pixels rather than sp, so the text scales with the layout width and ignores
		// the system font-scale setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth/600);
		return textView;
	}
	
	private LinearLayout createAccountLayout(Context context) {
		LinearLayout parentLayout = new LinearLayout(context);
		mAccountText = new CustomTextView(context);
		mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth/600);
		mAccountText.setTextColor(0xfff66815);
		// Long account names stay on one line and are cut with an ellipsis at the end.
		mAccountText.setSingleLine(true);
		mAccountText.setEllipsize(TextUtils.TruncateAt.END);
		parentLayout.addView(mAccountText);
		return parentLayout;
	}
	
	public void setText(String text){
		mAccountText.setText(text);
	}
	
}
