/*
 * Builds the sign-up form for joining with an email account and password: a title bar, an email
 * field, a password field, an agreement checkbox and one button, stacked in a rounded panel inside
 * a scroll view. The constructor creates every child view once, so the listener setters can be
 * called any time after construction. A click on the button runs checks in a fixed order: the
 * agreement box first, then the account, then the password. Only after all of them pass does it
 * hand the typed text to the caller's OnUpgradeListener.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class GtarcadeUpgradeLayout extends ScrollView {

	private int mLayoutWidth;
	private TitleLayout mTitleLayout;
	private InputLayout mAccountLayout, mPasswordLayout;

	private BtnLayout mBtnLayout;
	private CheckBoxLayout mProtocolLayout;

	public GtarcadeUpgradeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The panel width drives every padding and margin below, so it must be read before the
		// layout is built.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	private LinearLayout createLinearLayout(Context context) {
		TitleLayout titleLayout = new TitleLayout(context);
		titleLayout.setText(Tools.getString(context, "gta_join_gtarcade"));
		titleLayout.setEnableBack(true);
		mTitleLayout = titleLayout;

		mAccountLayout = new InputLayout(context);
		// Email entry is capped at 50 characters.
		mAccountLayout.setMaxLength(50);
		mAccountLayout.setText(Tools.getString(context, "gta_account"));
		mAccountLayout.setHint(Tools.getString(context, "gta_email"));
		mAccountLayout.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		mPasswordLayout = new InputLayout(context);
		mPasswordLayout.setText(Tools.getString(context, "gta_password"));
		mPasswordLayout.setHint(Tools.getString(context, "gta_password"));
		mPasswordLayout.setPassword(true);
		LinearLayout boxLayout = createBoxes(context);

		mBtnLayout = createBtnLayout(context);

		// Children are added top to bottom in this order, which is the order they appear in the
		// panel.
		LinearLayout linearLayout = createParentLayout(context);
		linearLayout.addView(titleLayout);
		linearLayout.addView(mAccountLayout);
		linearLayout.addView(mPasswordLayout);
		linearLayout.addView(boxLayout);
		linearLayout.addView(mBtnLayout);
		return linearLayout;
	}

	/**
	 * Swaps the title's back control for a close control; the constructor leaves back enabled
	 * until this is called.
	 */
	public void showClose() {
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setEnableClose(true);
	}

	private BtnLayout createBtnLayout(Context context) {
		BtnLayout btnLayout = new BtnLayout(context, 0);
		btnLayout.setVisible(true, false);
		btnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
		return btnLayout;
	}

	private LinearLayout createBoxes(Context context) {
		LinearLayout parent = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mProtocolLayout = new CheckBoxLayout(context);
		mProtocolLayout.setText(Tools.getString(context, "gta_agree_to_use"));
		mProtocolLayout.setTextColor(0xff09a5ff);
		parent.addView(mProtocolLayout);
		parent.setLayoutParams(params);
		return parent;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// Sizes scale with the panel width on a 600-unit base with integer division; for a width
		// of 900 the side and bottom padding is 900*30/600 = 45 px and each side margin is
		// 900*20/600 = 30 px.
		int padding = mLayoutWidth * 30 / 600;
		linearLayout.setPadding(padding, 0, padding, padding);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = mLayoutWidth * 20 / 600;
		params.rightMargin = mLayoutWidth * 20 / 600;
		linearLayout.setLayoutParams(params);
		return linearLayout;
	}

	/**
	 * Passes the listener to the checkbox layout's text click hook; the checked state is still
	 * read separately through isChecked in the sign-up handler.
	 */
	public void setOnProtocolListener(View.OnClickListener listener) {
		mProtocolLayout.setOnTextClickListener(listener);
	}

	public void setOnUpgradeListener(final OnUpgradeListener listener) {
		mBtnLayout.setLeftButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without agreement only a toast is shown and nothing is validated. With
				// agreement, the account is checked before the password and evaluation stops at
				// the first false, and a null listener means valid input is dropped.
				if (!mProtocolLayout.isChecked()) {
					ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
				} else if (Tools.isAccountLegitimate(mAccountLayout) && Tools.isPswLegitimate(mPasswordLayout) && listener != null) {
					listener.onClick(mAccountLayout.getText(), mPasswordLayout.getText());
				}
			}
		});
	}

	/**
	 * Receives the raw text of both fields once all checks pass.
	 */
	public interface OnUpgradeListener {
		public void onClick(String account, String password);
	}
}
