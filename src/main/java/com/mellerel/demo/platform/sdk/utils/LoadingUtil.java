/*
 * Keeps one shared AlertDialog that shows a LoadingLayout message over an Activity. show reuses
 * the dialog while it is visible and only swaps the text; otherwise it builds a new non-cancelable
 * one. dissmiss closes it unless the stored Activity is finishing.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mellerel.demo.platform.sdk.layout.LoadingLayout;

public class LoadingUtil extends AlertDialog {

	private static LoadingUtil mDialog;
	private static Context mContext;
	private int mLayoutWidth;
	private LoadingLayout mLayout;

	public static void show(Context context, String text) {
		// Non-Activity contexts are ignored, so nothing appears for an application context.
		if (context instanceof Activity) {
			mContext = context;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.setText(text);
			} else {
				mDialog = new LoadingUtil((Activity) mContext);
				// Back presses and outside taps cannot close it; only dissmiss does.
				mDialog.setCancelable(false);
				// This works before show because the layout is created in the constructor, not in
				// onCreate.
				mDialog.setText(text);
				Activity activity = (Activity) mContext;
				if (!activity.isFinishing()) {
					mDialog.show();
				}
			}
		}
	}

	public static void dissmiss() {
		try {
			if (mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				if (activity == null || activity.isFinishing()) {

					return;
				}
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
		}
	}

	private LoadingUtil(Activity activity) {
		super(activity);
		init(activity);
	}

	private void init(Activity activity) {
		mLayout = new LoadingLayout(activity);
		mLayoutWidth = OtherUtils.getLayoutWidth(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		// The window width is 5/6 of the dialog width, which is itself 5/6 of the shorter screen
		// side: a 1080 px side gives 900, then 750 px.
		getWindow().setLayout(mLayoutWidth * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
	}

	private void setText(String text) {
		mLayout.setText(text);
	}

}
