/*
 * Wraps one scaled button in a LinearLayout row, so screens set its text, click listener and
 * clickable state through the wrapper. The row height and top margin are fixed fractions of the
 * layout width.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

public class ForgotpswBtn extends LinearLayout {

	public ForgotpswBtn forgetpasswordBtn;
	private Button btn;
	private int mLayoutWidth;

	public ForgotpswBtn(Context context) {
		super(context);
		// Passing -1 asks init for the default top margin.
		init(context, -1);
	}

	private void init(Context context, int topMargin) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// Any negative value selects the default of 20/600 of the layout width, for example 24 px
		// at a width of 720.
		if (topMargin < 0) {
			topMargin = 20 * mLayoutWidth / 600;
		}

		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, 94 * mLayoutWidth / 600);
		params.topMargin = topMargin;
		setLayoutParams(params);
		
		btn = createButton(
				context,
				DrawableUtils.newSelector(new RoundCorner(context, 0xffff7d12),
						new RoundCorner(context, 0xffff680f)), topMargin);
		addView(btn);
	}
	

	private Button createButton(Context context, Drawable newSelector,
			int bottomMargin) {
		CustomButton btn = new CustomButton(context);
		btn.setTextColor(0xffffffff);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * mLayoutWidth / 600);
		btn.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(
				context, 0xffffbc31), new RoundCorner(context, 0xffffa72b)));
		btn.setGravity(Gravity.CENTER);
		int padding = 20 * mLayoutWidth / 600;
		btn.setPadding(0, padding, 0, padding);
		// Zero width with weight 1 makes the button take the whole row width, while its height
		// matches the row.
		LayoutParams params = new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		btn.setLayoutParams(params);
		return btn;
	}

	public void setBtnText(String text) {
		btn.setText(text);
	}

	public void setListener(OnClickListener listener) {
		btn.setOnClickListener(listener);
	}

	/**
	 * Forwards the flag to the inner button, which owns the click listener, so disabling the
	 * wrapper also stops clicks on the button itself.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		btn.setClickable(clickable);
	}

}
