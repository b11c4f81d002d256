/*
 * Wraps a single full-width, weight-filled button in a row whose height and top margin scale with
 * the shared layout width; callers set its label and click listener afterwards.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

public class UpgradePasswordBtn extends LinearLayout {

	private int mLayoutWidth;
	private Button btn;

	public UpgradePasswordBtn(Context context) {
		super(context);
		init(context, -1);
	}

	private void init(Context context, int phoneTextTopMargin) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// The constructor always passes -1, so the top margin always falls back to width*20/600,
		// e.g. 30 px at width 900.
		int topMargin = phoneTextTopMargin >= 0 ? phoneTextTopMargin : mLayoutWidth * 20 / 600;
		// The row height is fixed at 94/600 of the width, e.g. 141 px at width 900, and the button
		// fills it because its height is MATCH_PARENT.
		LayoutParams linearLayoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
		linearLayoutParams.topMargin = topMargin;
		setLayoutParams(linearLayoutParams);
		Drawable stateListDrawable = DrawableUtils.newSelector(new RoundCorner(context, 0xffff7d12), new RoundCorner(context, 0xffff680f));
		btn = createButton(context, stateListDrawable, topMargin);
		addView(btn);
	}

	private Button createButton(Context context,  Drawable drawable, int bottomMargin) {
		Button btn = new CustomButton(context);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 35 / 600);
		// Passes a two-drawable selector as the background; which drawable applies in which state
		// is decided by DrawableUtils.newSelector.
		btn.setBackgroundDrawable(  DrawableUtils.newSelector(new RoundCorner(context, 0xffffbc31), new RoundCorner(context, 0xffffa72b)));
		
		btn.setGravity(Gravity.CENTER);
		int padding = mLayoutWidth * 20 / 600;
		btn.setPadding(0, padding, 0, padding);
		// Zero width with weight 1 lets the button take the row's whole width as its only weighted
		// child.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		btn.setLayoutParams(params);
		return btn;
	}

	public void setBtnText(String string) {
		btn.setText(string);
	}
	
	public  UpgradePasswordBtn  forgetpasswordBtn;

	

	/**
	 * Replaces any listener set before.
	 */
	public void setListener(View.OnClickListener listener) {
		btn.setOnClickListener(listener);
	}

}
