/*
 * Builds a bottom button bar: a vertical LinearLayout with a one-pixel gray rule above a row of
 * two equal-width buttons split by a one-pixel gray line. Sizes scale from
 * OtherUtils.getLayoutWidth in 600ths, and callers set text, click listeners and visibility
 * through the public setters after construction.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

public class BottomLayout extends LinearLayout{
	private Button mLeftButton, mRightButton;
	private int mLayoutWidth;
	public BottomLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		init(context);
	}

	/**
	 * Unlike the one-argument constructor, this one keeps LinearLayout's default horizontal
	 * orientation, so the rule and the row sit side by side.
	 */
	public BottomLayout(Context context, int right) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		LinearLayout bar = new LinearLayout(context);
		// Applied to this layout, not to bar: height is 90/600 of the layout width, e.g. 135 px
		// for a width of 900.
		LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth*90/600);
		this.setLayoutParams(l);
		
		mLeftButton = createButton(context, OtherUtils.getSelector(context, 1), 0);
		mRightButton = createButton(context, OtherUtils.getSelector(context, 2), 0);
		TextView line = createLine(context);
		bar.addView(mLeftButton);
		bar.addView(line);
		bar.addView(mRightButton);
	
		// The rule is added first so it sits above the buttons.
		addView(createH(context));
		addView(bar);
	}
	
	private Button createButton(Context context, Drawable drawable, int margin){
		Button bt = new Button(context);
		bt.setTextColor(Color.BLACK);
		// At width 900 this gives 57 px text and 30 px top and bottom padding.
		bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth*38/600);
		bt.setBackgroundDrawable(drawable);
		bt.setGravity(Gravity.CENTER);
		
		int padding = mLayoutWidth*20/600;
		bt.setPadding(0, padding, 0, padding);
		// Zero width with weight 1 makes the buttons share the row's free width equally.
		LayoutParams l = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		bt.setLayoutParams(l);
		return bt;
	}

	public void setLeftText(String leftText){
		mLeftButton.setText(leftText);
	}
	
	public void setRightText(String rightText){
		mRightButton.setText(rightText);
	}
	
	public void setLeftButtonListener(View.OnClickListener listener){
		mLeftButton.setOnClickListener(listener);
	}
	
	public void setRightButtonListener(View.OnClickListener listener){
		mRightButton.setOnClickListener(listener);
	}
	
	/**
	 * GONE removes a button from layout, so the remaining one, with weight 1, takes the whole row
	 * beside the divider.
	 */
	public void setVisible(boolean leftVisible, boolean rightVisible){
		mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
		mRightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
	}
	
	private TextView createLine(Context context){
		LayoutParams ll = new LayoutParams(1, LayoutParams.MATCH_PARENT);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.GRAY);
		tv.setLayoutParams(ll);
		return tv;
	}
	private TextView createH(Context context){
		LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.GRAY);
		tv.setLayoutParams(ll);
		return tv;
	}
}
