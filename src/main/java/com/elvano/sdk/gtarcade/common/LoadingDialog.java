/*
 * AlertDialog that hosts a LoadingLayout and sizes its window to five sixths of the layout width,
 * centered on screen.
 */
package com.elvano.sdk.gtarcade.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.LoadingLayout;

public class LoadingDialog extends AlertDialog{

	private LoadingLayout mLayout;
	private int mLayoutWidth;
	public LoadingDialog(Activity activity){
		super(activity);
		init(activity);
	}

	/**
	 * The layout exists from construction on, so setText works before show and before onCreate
	 * runs.
	 */
	private void init(Activity activity) {
		mLayout = new LoadingLayout(activity);
		mLayoutWidth = LayoutUtils.getLayoutWidth(activity);
	}

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		// Integer math: a width of 1080 gives 1080*5/6 = 900 pixels, and the height wraps the
		// content.
		getWindow().setLayout(mLayoutWidth * 5 / 6, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
	}
	
	public void setText(String text){
		mLayout.setText(text);
	}
}
