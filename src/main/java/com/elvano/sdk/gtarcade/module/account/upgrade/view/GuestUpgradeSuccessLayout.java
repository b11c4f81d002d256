/*
 * Shows a result panel after a guest account upgrade: a title, a message and one finish button,
 * all created empty in the constructor. The caller fills them through setContents, picks back or
 * close controls through setBackAndClosed and handles the button through setUpgradeFinishListener,
 * which forwards to UpgradePasswordBtn.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class GuestUpgradeSuccessLayout extends ScrollView {

	private int mLayoutWidth;
	private TitleLayout title;
	private UpgradePasswordBtn  mFinishBtn;
	private TextView tv;
	public GuestUpgradeSuccessLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	private LinearLayout createLinearLayout(Context context) {
		title = new TitleLayout(context);
		tv = createTextViewLayout(context); 
		mFinishBtn = new  UpgradePasswordBtn (context);
		
		LinearLayout linearLayout  = createParentLayout(context);
		linearLayout.addView(title);
		linearLayout.addView(tv);
		linearLayout.addView(mFinishBtn);
		return linearLayout;
	}
	private TextView createTextViewLayout(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setTextColor(0xff1b1b1b);
		// Text size is given in raw pixels scaled to the panel width, e.g. 30 px at width 600 and
		// 20 px at width 400.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		int padding = mLayoutWidth * 20 / 600;
		// Half the base padding goes on top, bottom and left, and none on the right.
		textView.setPadding(padding / 2, padding / 2, 0, padding / 2);
		return textView;
	}
	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		int padding = mLayoutWidth * 30 / 600;
		linearLayout.setPadding(padding, 0, padding, padding);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = mLayoutWidth * 20 / 600;
		params.rightMargin = mLayoutWidth * 20 / 600;
		linearLayout.setLayoutParams(params);
		return linearLayout;
	}
	
	
	public void setUpgradeFinishListener(View.OnClickListener listener) {
		mFinishBtn.setListener(listener);
	}
	
	/**
	 * A color of -1 leaves the title's current color; because -1 is the int value of 0xFFFFFFFF,
	 * opaque white cannot be set through this method. The message takes a CharSequence, so styled
	 * text can be passed.
	 */
	public void setContents(String string,int color,CharSequence cs, String btn){
		title.setText(string);
		if(color!=-1)
		title.setTextColor(color);
		tv.setText(cs);
		mFinishBtn.setBtnText(btn);
	}
	
	/**
	 * Both flags are applied on every call, so passing false for both turns both controls off.
	 */
	public void setBackAndClosed(boolean back,boolean close){
		title.setEnableBack(back);
		title.setEnableClose(close);
	}
	
	
	
	
}
