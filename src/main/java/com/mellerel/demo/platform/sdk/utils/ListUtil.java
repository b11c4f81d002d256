/*
 * Shows a list picker directly in the WindowManager: a black title bar followed by one
 * BottomLayout per string, each acting as a single button. Tapping an entry removes the panel from
 * the window and hands that entry's string to the OnItemsListener. The WindowManager sits in a
 * static field that each show call replaces, and every size is a fraction of
 * OtherUtils.getLayoutWidth.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUtil extends ScrollView {

	private int mLayoutWidth;
	// 弹出框的标题
	private TextView mTitleLayout;
	/**
	 * Replaced by the caller's list in the constructor; the list is read once while the rows are
	 * built, so later changes to it add or remove no rows.
	 */
	private List<String> mList = new ArrayList<String>();
	private OnItemsListener mListener;

	private static WindowManager mWindow;

	public static void show(Context context, String title, List<String> list,
			OnItemsListener mListener) {
		mWindow = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		ListUtil mDialog = new ListUtil(context, title, list, mListener);
		mWindow.addView(mDialog, mDialog.getParams());
	}

	private WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// 设置为半透明格式
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		return params;
	}

	private ListUtil(Context context, String title, List<String> list,
			OnItemsListener mListener) {
		super(context);
		this.mList = list;
		this.mListener = mListener;
		// The list and listener must be assigned before this call, since the row loop reads both.
		View mParentLayout = createLinearLayout(context, title);
		addView(mParentLayout);
	}

	/**
	 * 创建线性子布局，并设置布局监听
	 */
	private View createLinearLayout(Context context, String title) {
		// Set here, ahead of createTitleView and createParentLayout, because both size themselves
		// from it.
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		mTitleLayout = createTitleView(context, title);
		LinearLayout mParentLayout = createParentLayout(context);
		mParentLayout.addView(mTitleLayout);
		// An empty list produces a panel that holds only the title.
		for (int i = 0; i < mList.size(); i++) {
			// Captured as final so each click handler reports its own row's text.
			final String content = mList.get(i);
			BottomLayout mButton = new BottomLayout(context);
			mButton.setRightText(content);
			mButton.setVisible(false, true);
			mButton.setRightButtonListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removal happens before the callback, so the listener can open another dialog
					// without the old one still attached.
					if (getParent() != null)
						mWindow.removeView(ListUtil.this);
					mListener.onClick(content);
				}
			});
			mParentLayout.addView(mButton);
		}
		return mParentLayout;
	}

	/**
	 * 创建标题TextView
	 */
	private TextView createTitleView(Context context, String title) {
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView mTitleLayout = new TextView(context);
		mTitleLayout.setGravity(Gravity.CENTER);
		mTitleLayout.setTextColor(Color.WHITE);// 白色
		// Opaque black behind white text, unlike the gray-on-white title in DialogUtil.
		mTitleLayout.setBackgroundColor(0xff000000);
		mTitleLayout.setText(title);
		mTitleLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40
				/ 600);
		mTitleLayout.setLayoutParams(mParams);
		mTitleLayout.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth
				* 15 / 600);
		return mTitleLayout;
	}

	/**
	 * 创建根布局
	 */
	private LinearLayout createParentLayout(Context context) {
		LinearLayout mLayout = new LinearLayout(context);
		mLayout.setBackgroundDrawable(OtherUtils.getDrawable(context,
				Color.WHITE));
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// Fixed to exactly the dialog width instead of wrapping its content, so every row has the
		// same width.
		FrameLayout.LayoutParams parentLp = new FrameLayout.LayoutParams(
				mLayoutWidth, LayoutParams.WRAP_CONTENT);
		parentLp.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(parentLp);
		return mLayout;
	}

	public static class OnItemsListener {
		/**
		 * Does nothing by default; callers override it to receive the chosen string.
		 */
		public void onClick(String content) {
		}
	}
}
