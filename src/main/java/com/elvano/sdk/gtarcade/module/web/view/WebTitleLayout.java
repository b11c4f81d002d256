/*
 * Title bar row of fixed height with a left button group, a centered title, a right button group
 * and a thin divider along the bottom. init sizes it from the layout width against a 600-pixel
 * base, and the public methods only forward visibility, text, images and listeners to the two
 * groups or to the title text. WebLayout drives it, so the calls made there end here.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebTitleLayout extends RelativeLayout {

	private WebTitleLeftLayout mLeftLayout;

	private int mLayoutWidth;

	private WebTitleRightLayout mRightLayout;

	private TextView mTitleText;

	public WebTitleLayout(Context context) {
		super(context);
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		// Read before any child is created, because createTitle and createLine scale from it.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		mLeftLayout = new WebTitleLeftLayout(context);
		mTitleText = createTitle(context);
		mRightLayout = createRightLayout(context);
		View line = createLine(context);

		addView(mLeftLayout);
		addView(mTitleText);
		addView(mRightLayout);
		// Added last, so the divider is drawn over the bottom edge of the other children.
		addView(line);

		// Bar height: width 600 gives 88 px, and width 720 gives 105 px.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 88 / 600);

		setLayoutParams(params);
		setBackgroundColor(0xfff7f7f7);

	}

	private View createLine(Context context) {
		View line = new View(context);
		// Integer division: widths under 600 give a height of 0 and no visible line, while 1200
		// gives 2 px.
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 1 / 600);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setLayoutParams(param);
		line.setBackgroundColor(0xffa7a6ab);

		return line;
	}

	// 创建左布局
	public WebTitleLeftLayout createLeftLayout(Context context) {
		WebTitleLeftLayout left = new WebTitleLeftLayout(context);
		return left;
	}

	// 创建标题
	public TextView createTitle(Context context) {
		CustomTextView titleText = new CustomTextView(context);
		// At width 600 the title text is 36 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
		titleText.setTextColor(0xffff7d12);
		titleText.setText(Tools.getString(context, "gta_gtarcade"));
		titleText.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(params);
		return titleText;
	}

	// 创建右布局
	public WebTitleRightLayout createRightLayout(Context context) {
		WebTitleRightLayout right = new WebTitleRightLayout(context);
		return right;
	}

	// 设置标题
	public void setTitle(String title) {
		mTitleText.setText(title);
	}

	// 设置左布局的显示
	public void setLeftVisible(boolean showBack, boolean showClose, boolean showRefresh, boolean showForward) {
		// Forwards the flags in back, close, refresh, forward order, the same order
		// WebTitleLeftLayout.setVisible receives.
		mLeftLayout.setVisible(showBack, showClose, showRefresh, showForward);
	}

	// 点击返回按钮
	public boolean onBackPressed() {
		return mLeftLayout.onBackPressed();
	}

	// 设置左布局的监听事件
	public void setLeftListener(OnClickListener closeListener, OnClickListener backListener,
			OnClickListener refreshListener, OnClickListener forwardListener) {
		mLeftLayout.setOnCloseClickListener(closeListener);
		mLeftLayout.setOnBackClickListener(backListener);
		mLeftLayout.setOnRefreshClickListener(refreshListener);
		mLeftLayout.setOnForwardClickListener(forwardListener);
	}

	// 设置右布局按钮的显示
	public void setRightVisible(boolean showText, boolean showImage, boolean showClose) {
		mRightLayout.setVisible(showText, showImage, showClose);
	}

	// 设置右布局点击文字按钮的显示,
	public void setRightText(String text, boolean visible) {
		mRightLayout.setText(text, visible);
	}

	// 设置右布局点击图片按钮的显示，
	public void setRightDrawable(Drawable drawable, boolean visible) {
		mRightLayout.setImageDrawable(drawable, visible);
	}

	// 布局右的按钮组点击监听事件
	public void setRightClickListener(OnClickListener listener, OnClickListener closeListener) {
		// The first listener becomes the right group's general click listener, and the second goes
		// to its close button.
		mRightLayout.setClickListener(listener);
		mRightLayout.setOnCloseClickListener(closeListener);
	}

	public ImageView getRightImageView() {
		return mRightLayout.getImageView();
	}

}
