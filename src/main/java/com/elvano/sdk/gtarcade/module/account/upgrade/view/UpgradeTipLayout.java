/*
 * Offers ways to link or bind a guest account, in a rounded panel with a close control, a title, a
 * recommendation text and provider buttons. The constructor's type picks the buttons: 0 embeds an
 * OAuthLayout and takes its four buttons. Any other value builds four link rows, and 2, 3 or 4
 * then narrow them to a single provider. The isBind flag only chooses the title and body strings.
 * Both branches fill the same four button fields, so the four listener setters work the same in
 * either case.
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
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.LinkToButton;
import com.elvano.sdk.gtarcade.common.view.OAuthLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.common.view.TwitterButton;

public class UpgradeTipLayout extends ScrollView {

	private int mLayoutWidth;
	private TitleLayout mTitleLayout;
	private TextView mTextView;
	private View mGoogleButton, mGtarcadeButton, mFacebookButton, mTwitterButton;
	/**
	 * Read by createLinearLayout to choose the button set, so it must hold the caller's value
	 * before init runs.
	 */
	private int linkType = 0;
	private boolean isBind = false;

	/**
	 * Both fields are assigned before init, which reads them while building the views.
	 */
	public UpgradeTipLayout(Context context, int type,boolean isBind) {
		super(context);
		this.linkType = type;
		this.isBind = isBind;
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	private View createLinearLayout(Context context) {
		TitleLayout title = new TitleLayout(context);
		// The title always shows close and never back.
		title.setEnableBack(false);
		title.setEnableClose(true);
		if(isBind)
		title.setText(Tools.getString(context, "gta_bind_email"));
		else
			title.setText(Tools.getString(context, "gta_link_accounts"));
		mTitleLayout = title;
		mTextView = createTextViewLayout(context);
		LinearLayout linearLayout = createParentLayout(context);
		linearLayout.addView(mTitleLayout);
		linearLayout.addView(mTextView);
		// E.g. type 3 builds link rows and then leaves only Twitter visible, while type 1 keeps
		// all four rows and the text.
		if (linkType != 0)// link type 0 shows the OAuth buttons instead of the link buttons
			createLinkToButton(linearLayout, context);
		else
			createOAuthLayout(linearLayout, context);
		return linearLayout;
	}

	private void createLinkToButton(LinearLayout linearLayout, Context context) {
		mGtarcadeButton = new LinkToButton(context, "yz_ic_gtarcade", Tools.getString(context, "gta_link_gtarcade"));
		mFacebookButton = new LinkToButton(context, "yz_ic_facebook", Tools.getString(context, "gta_link_facebook"));
		mGoogleButton = new LinkToButton(context, "yz_ic_google", Tools.getString(context, "gta_link_google"));
		mTwitterButton = new TwitterButton(context, "yz_ic_twitter", Tools.getString(context, "gta_link_twitter"));
		// One params object is added with all four rows, so each gets the same top margin, 15 px
		// at width 600.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = mLayoutWidth * 15 / 600;
		linearLayout.addView(mGtarcadeButton, params);
		linearLayout.addView(mFacebookButton, params);
		linearLayout.addView(mGoogleButton, params);
		linearLayout.addView(mTwitterButton, params);
		// Types other than 2, 3 and 4 leave every row and the text visible.
		if (linkType == 2) {
			showFacebook();
		} else if (linkType == 3) {
			showTwitter();
		} else if (linkType == 4) {

			showGoogle();
		}

	}

	private void createOAuthLayout(LinearLayout linearLayout, Context context) {
		OAuthLayout oAuthLayout = new OAuthLayout(context);
		mGoogleButton = oAuthLayout.getGoogleButton();
		mGtarcadeButton = oAuthLayout.getGtarcadeButton();
		mFacebookButton = oAuthLayout.getFacebookButton();
		mTwitterButton = oAuthLayout.getTwitterButton();
		linearLayout.addView(oAuthLayout);
	}

	/**
	 * Hides the body text and the three other buttons. Nothing is made visible again, so calling a
	 * second show method afterwards hides every button. With type 0 it acts on the OAuth layout's
	 * buttons.
	 */
	public void showFacebook() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mTwitterButton.setVisibility(View.GONE);
		mGoogleButton.setVisibility(View.GONE);

	}

	/**
	 * Same as showFacebook but keeps only the Twitter button.
	 */
	public void showTwitter() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mFacebookButton.setVisibility(View.GONE);
		mGoogleButton.setVisibility(View.GONE);

	}

	/**
	 * Same as showFacebook but keeps only the Google button.
	 */
	public void showGoogle() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mFacebookButton.setVisibility(View.GONE);
		mTwitterButton.setVisibility(View.GONE);

	}

	private TextView createTextViewLayout(Context context) {
		CustomTextView textView = new CustomTextView(context);
		String str = null;
		if(isBind)
			str=Tools.getString(context, "gta_bind_guest_recommend");
		else
			str=Tools.getString(context, "gta_link_recommend");
		textView.setText(str);
		textView.setTextColor(0xff464646);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		int padding = mLayoutWidth * 20 / 600;
		// There is no top or right padding; at width 600 the left gets 10 px and the bottom a full
		// 20 px, separating the text from the buttons.
		textView.setPadding(padding / 2, 0, 0, padding);
		return textView;
	}

	/**
	 * Same panel sizing as the other upgrade layouts: padding of width*30/600 on the sides and
	 * bottom, and margins of width*20/600.
	 */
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

	/**
	 * Targets whichever view the chosen branch stored, either a link row or the OAuth layout's
	 * button.
	 */
	public void setGtarcadeUpgradeListener(View.OnClickListener listener) {
		mGtarcadeButton.setOnClickListener(listener);
	}

	public void setFacebookUpgradeListener(View.OnClickListener listener) {
		mFacebookButton.setOnClickListener(listener);
	}
	
	public void setGoogleUpgradeListener(View.OnClickListener listener) {
		mGoogleButton.setOnClickListener(listener);
	}

	public void setTwitterUpgradeListener(View.OnClickListener listener) {
		mTwitterButton.setOnClickListener(listener);
	}

}
