/*
 * Scrollable error page for the web view: an icon, an orange headline, a gray reason line and a
 * refresh button, stacked and centered on white. init fixes a working width of six fifths of the
 * layout width and sizes every part against a 428-pixel base, so the views must be built after
 * that assignment. Only the refresh button is interactive, and its handler arrives through
 * setRefreshListener.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebErrorLayout extends ScrollView {

	private BtnLayout mBtnLayout;

	private int mLayoutWidth;

	public WebErrorLayout(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		// Example: layout width 600 gives 720, so the headline is 720*26/428 = 43 px and the
		// reason text is 720*17/428 = 28 px after integer division.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context) * 6 / 5;
		ImageView error = createErrorImage(context);
		TextView tip = createTipText(context);
		TextView reason = createReasonText(context);
		mBtnLayout = createBtnLayout(context);
		LinearLayout content = new LinearLayout(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		content.addView(error);
		content.addView(tip);
		content.addView(reason);
		content.addView(mBtnLayout);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// A ScrollView takes a single direct child, so all the parts live inside this one vertical
		// container.
		addView(content, contentParams);

	}

	private BtnLayout createBtnLayout(Context context) {
		// Button metrics follow the same 428 base; at working width 720 this value is 63.
		BtnLayout btnLayout = new BtnLayout(context, mLayoutWidth * 38 / 428);
		int screenWidth = LayoutUtils.getScreenWidth(context);
		// The button width is 70% of the screen width rather than of the working width, so it
		// follows the device and not the scaled layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 7 / 10, LayoutParams.WRAP_CONTENT);
		params.topMargin = mLayoutWidth * 40 / 428;
		params.bottomMargin = mLayoutWidth * 40 / 428;
		// The refresh label and colors go on the left button, which is also the one
		// setRefreshListener wires.
		btnLayout.setLeftText(Tools.getString(context, "gta_refresh"));
		btnLayout.setLeftDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xffff7d12), new RoundCorner(
				context, 0xffff680f)));
		btnLayout.setVisible(true, false);

		btnLayout.setLayoutParams(params);

		return btnLayout;
	}

	private TextView createReasonText(Context context) {
		CustomTextView reason = new CustomTextView(context);
		reason.setText(Tools.getString(context, "gta_web_error"));
		reason.setTextColor(Color.GRAY);
		reason.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 17 / 428);
		return reason;
	}

	private TextView createTipText(Context context) {
		CustomTextView text = new CustomTextView(context);
		text.setText(Tools.getString(context, "gta_sth_wrong"));
		text.setTextColor(0xffff6815);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 26 / 428);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = mLayoutWidth * 38 / 428;
		text.setLayoutParams(params);
		return text;
	}

	private ImageView createErrorImage(Context context) {
		ImageView error = new ImageView(context);
		error.setScaleType(ScaleType.FIT_CENTER);
		// With adjustViewBounds, the height follows the drawable's aspect ratio inside a fixed
		// width of one third of the working width.
		error.setAdjustViewBounds(true);
		Drawable errorIcon = DrawableUtils.getDrawable(context, "yz_ic_web_error");
		error.setImageDrawable(errorIcon);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLayoutWidth / 3, LayoutParams.WRAP_CONTENT);
		// At working width 720 this top margin is 122 px.
		params.topMargin = mLayoutWidth * 73 / 428;
		error.setLayoutParams(params);
		return error;
	}

	public void setRefreshListener(OnClickListener listener) {
		mBtnLayout.setLeftButtonListener(listener);
	}
}
