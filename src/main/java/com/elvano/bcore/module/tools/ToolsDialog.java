/*
 * Builds a vertical white panel with rounded corners and adds it straight to the WindowManager as
 * a centred application window. Every size is scaled from a reference width taken from the screen.
 * Callers construct it, then call setTitle, setContent and setButtonEvent in the order the parts
 * should appear, because each setter appends its view at once, and finally call show(). Pressing a
 * button removes the window first and then passes the pressed button to the listener. Sizes use a
 * 600-unit grid: N units become mLayoutWidth * N / 600 pixels.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框
 */
public class ToolsDialog extends LinearLayout {

	private Context mContext;

	/**
	 * Reference width in pixels; all sizes are fractions of it over 600, so at 900 the 38-unit
	 * title text becomes 57 px.
	 */
	private int mLayoutWidth;
	private OnButtonClickListener mListener;

	private WindowManager mWinManager;
	private WindowManager.LayoutParams mWinParams;

	public ToolsDialog(Context context) {
		super(context);
		mContext = context;
		mLayoutWidth = getLayoutWidth(context);
		onInitWindow(context);
		onInit(context);
	}

	/**
	 * Only prepares the window params; nothing is attached until show(), and WRAP_CONTENT lets the
	 * panel's own layout params set its size.
	 */
	private void onInitWindow(Context context) {
		mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mWinParams = new WindowManager.LayoutParams();
		mWinParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		mWinParams.format = PixelFormat.TRANSLUCENT;
		mWinParams.gravity = Gravity.CENTER;
	}

	private void onInit(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		// Panel width is 400 of 600 units, e.g. 900 gives 600 px, with integer division
		// truncating.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mLayoutWidth * 400 / 600,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);

		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// Corner radius of 8 units, e.g. 12 px when the reference width is 900.
		drawable.setCornerRadius(mLayoutWidth * 8 / 600);
		setBackground(drawable);
	}

	/**
	 * Each call appends another TextView, so calling twice shows two titles. Top padding is half
	 * the side padding and bottom padding is zero so the title sits tight above the content.
	 */
	public void setTitle(String title) {
		TextView tvTitle = new TextView(mContext);
		tvTitle.setText(title);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(Color.BLACK);

		int len = mLayoutWidth * 40 / 600;
		tvTitle.setPadding(len, len / 2, len, 0);
		addView(tvTitle);
	}

	public void setContent(String content) {
		TextView tvContent = new TextView(mContext);
		tvContent.setText(content);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setTextColor(Color.DKGRAY);

		int len = mLayoutWidth * 40 / 600;
		// No top padding and half padding below, matching the title, which has none below.
		tvContent.setPadding(len, 0, len, len / 2);
		addView(tvContent);
	}

	/**
	 * Each string becomes one button with weight 1, so the buttons share the row width equally;
	 * with no strings an empty row is still added. The field is overwritten on each call, so all
	 * buttons report to the last listener.
	 */
	@SuppressLint("NewApi")
	public void setButtonEvent(OnButtonClickListener listener, String... text) {
		mListener = listener;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (String item : text) {
			Button btn = new Button(mContext);
			LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			// Negative margins pull the buttons past the panel edges: at 900, len = -7200/600 =
			// -12, giving -12 on the left, top and right and -6 + -12 = -18 at the bottom.
			int len = -mLayoutWidth * 8 / 600;
			lpBtn.setMargins(len, len, len, len / 2 + len);

			btn.setText(item);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
			btn.setGravity(Gravity.CENTER);

			btn.setLayoutParams(lpBtn);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The window is detached before the listener runs, so a listener never sees
					// the dialog still on screen.
					dismiss();
					if (mListener != null) {
						mListener.onClick(btn);
					}
				}
			});

			layout.addView(btn);
		}

		addView(layout, lpLayout);
	}

	public void show() {
		mWinManager.addView(this, mWinParams);
	}

	/**
	 * Only hides the view; it stays attached to the window manager, so dismiss() is still what
	 * detaches it.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	public void dismiss() {
		mWinManager.removeViewImmediate(this);
	}

	private int getLayoutWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// For example 1080x1920 gives 1080 * 5 / 6 = 900; taking the shorter side keeps the same
		// size in portrait and landscape.
		return Math.min(width, height) * 5 / 6;
	}

	public interface OnButtonClickListener {
		public void onClick(Button button);
	}

}
