/*
 * Alert dialog that hosts an ExitLayout and, on confirm, finishes the activity it was built for.
 * The layout is created in the constructor, so the setters can write into it before the dialog is
 * shown, and onCreate later installs it as the content view, centered.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;
import com.elvano.sdk.gtarcade.module.web.OnConfirmClickListener;

public class PayExitDialog extends AlertDialog {

	private ExitLayout mLayout;
	private OnConfirmClickListener mListener;

	@SuppressWarnings("deprecation")
	public PayExitDialog(final Activity activity) {
		super(activity);
		init(activity);
	}

	private void init(final Activity activity) {
		mLayout = new ExitLayout(activity);

		// 左边按钮点击事件处理
		mLayout.setOnLeftButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left button only closes the dialog; the activity keeps running.
				dismiss();
			}
		});

		// 右边按钮点击事件处理
		mLayout.setOnRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs first, then the dialog is dismissed, and only then is the
				// activity finished.
				if (mListener != null) {
					mListener.onClick();
				}
				dismiss();
				activity.finish();
			}
		});
	}

	/**
	 * Overload taking String: it writes into the layout's own title, not into the AlertDialog
	 * title.
	 */
	public void setTitle(String title) {
		mLayout.setTitle(title);
	}

	// 设置button文本
	public void setButtonText(String leftbuttonText, String rightbuttonText) {
		mLayout.setButtonText(leftbuttonText, rightbuttonText);
	}

	// 设置note文本
	public void setNote(String note) {
		mLayout.setTip(note);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		getWindow().setGravity(Gravity.CENTER);
	}

}
