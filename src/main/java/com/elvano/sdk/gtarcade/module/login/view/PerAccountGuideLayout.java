/*
 * Shows a white rounded dialog card with a title, an explanatory paragraph and one full-width
 * button at the bottom, inside a ScrollView so long text can scroll on short screens. The
 * constructor fills all three with default localized strings; setTitle and setTip replace the
 * texts, and setDefineListener wires the button. Only the button reacts to clicks. All dimensions
 * scale from LayoutUtils' layout width on a 600-unit basis.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * 带标题、提示文字和底部按钮的引导提示框
 * */
public class PerAccountGuideLayout extends ScrollView {

	private int mLayoutWidth;
	private TitleLayout mTitleLayout;
	private TextView mTipText;
	/**
	 * The single action button; its label is fixed in createLinearLayout, and its listener comes
	 * only through setDefineListener.
	 */
	private Button mBottom;
	
	public PerAccountGuideLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context aContext) {
		// The width is read before any child is built, because each helper scales its sizes from
		// it.
		mLayoutWidth = LayoutUtils.getLayoutWidth(aContext);
		// A ScrollView takes one direct child, so the whole card is built as one LinearLayout.
		addView(createLinearLayout(aContext));
	}
	
	private LinearLayout createLinearLayout(Context aContext) {
		mTitleLayout = new TitleLayout(aContext);
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setText(Tools.getString(aContext, "gta_per_account_tip"));
		mTitleLayout.setTextColor(0xff000000);
		mTipText = createTextView(aContext);
		mTipText.setText(Tools.getString(aContext, "gta_per_account_content"));
		mBottom = createButtonView(aContext);
		mBottom.setText(Tools.getString(aContext, "gta_per_forward"));
		
		LinearLayout parentLayout = createParentLayout(aContext);
		parentLayout.addView(mTitleLayout);
		parentLayout.addView(mTipText);
		parentLayout.addView(mBottom);
		return parentLayout;
	}
	
	private Button createButtonView(Context context) {
		CustomButton perBtn = new CustomButton(context);
		perBtn.setTextColor(0xffff6815);
		perBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth/600);
		// A state selector of two bottom-rounded drawables that share a border color, so the
		// button follows the card's rounded lower edge.
		Drawable drawable = DrawableUtils.newSelector(new BottomRoundCorner(context, 0xffffffff, 0xffa7a6ab), new BottomRoundCorner(context, 0xffdedcdc, 0xffa7a6ab));
		perBtn.setBackgroundDrawable(drawable);
		perBtn.setGravity(Gravity.CENTER);
		int padding = 20 * mLayoutWidth/600;
		perBtn.setPadding(0, padding, 0, padding);
		// Fixed height of 94/600 of the width: 94 px at 600, 169 px at 1080 after integer
		// division, with the 20/600 vertical padding inside that height.
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, 94 * mLayoutWidth/600);
		perBtn.setLayoutParams(params);
		return perBtn;
	}
	
	private TextView createTextView(Context context) {
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		CustomTextView textView = new CustomTextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(0xff1b1b1b);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth/600);
		textView.setLayoutParams(params);
		int padding = 30 * mLayoutWidth/600;
		// No top padding, so the paragraph starts right below the title; the bottom padding
		// separates it from the button.
		textView.setPadding(padding, 0, padding, padding);
		return textView;
	}
	
	private LinearLayout createParentLayout(Context context) {
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xFFFFFFFF));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		// The card is exactly mLayoutWidth wide and is centered in the ScrollView by FrameLayout
		// gravity.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		parentLayout.setLayoutParams(params);
		return parentLayout;
	}
	
	public void setTitle(String title) {
		mTitleLayout.setText(title);
	}
	
	public void setTip(String tip) {
		mTipText.setText(tip);
	}
	
	/**
	 * Replaces any listener set earlier on the bottom button.
	 */
	public void setDefineListener(OnClickListener selectListener) {
		mBottom.setOnClickListener(selectListener);
	}
	
}
