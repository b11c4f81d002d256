/*
 * Scrollable notice card with a title, a warning text and a two-button bar. init reads the layout
 * width once, and every size below is that width scaled against a 600-pixel base; the card is a
 * white, rounded, vertical LinearLayout of that fixed width, centered. The title's back action is
 * turned off, so the two buttons are the only actions, and their handlers come from
 * setDefineListener for the left one and setCancelListener for the right one.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardButton;

public class PerPictureLayout extends ScrollView {

	private PerSDCardButton mBottom;

	/**
	 * Set in init before any child is built, because the size helpers read it.
	 */
	private int mLayoutWidth;

	private TextView mTipText;

	private TitleLayout mTitleLayout;

	public PerPictureLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	private View createLinearLayout(Context context) {
		mTitleLayout = new TitleLayout(context);
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setText(Tools.getString(context, "gta_per_tip"));
		mTitleLayout.setTextColor(Color.BLACK);
		mTipText = createTextView(context);
		mTipText.setText(Tools.getString(context, "gta_per_sdcard_warning"));
		mBottom = new PerSDCardButton(context);
		mBottom.setLeftText(Tools.getString(context, "gta_per_continue"));
		mBottom.setRightText(Tools.getString(context, "gta_per_forward"));

		LinearLayout linear = createParentLayout(context);
		linear.addView(mTitleLayout);
		linear.addView(mTipText);
		linear.addView(mBottom);
		return linear;
	}

	/**
	 * Replaces the default right label that createLinearLayout set.
	 */
	public void setCancelText(String text) {
		mBottom.setRightText(text);
	}

	private TextView createTextView(Context context) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		CustomTextView customTextView = new CustomTextView(context);
		customTextView.setGravity(Gravity.CENTER_VERTICAL);
		customTextView.setTextColor(0xff1b1b1b);
		// Multiplication runs before division, so integer rounding loses little: width 600 gives
		// 30 px, and width 720 gives 30*720/600 = 36 px.
		customTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		customTextView.setLayoutParams(params);

		// Same scale as the text size; there is no top padding because the text sits right under
		// the title.
		int padding = mLayoutWidth * 30 / 600;

		customTextView.setPadding(padding, 0, padding, padding);

		return customTextView;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linear = new LinearLayout(context);
		linear.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
		linear.setOrientation(LinearLayout.VERTICAL);

		// The card width is fixed to mLayoutWidth, and its height follows the content.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		linear.setLayoutParams(params);
		return linear;
	}

	public void setTitle(String title) {
		mTitleLayout.setText(title);
	}

	public void setTip(String text) {
		mTipText.setText(text);
	}

	public void setDefineListener(OnClickListener listener) {
		mBottom.setLeftButtonListener(listener);
	}

	public void setCancelListener(OnClickListener listener) {
		mBottom.setRightButtonListener(listener);
	}
}
