/*
 * Shows the confirmation screen after a guest account has been upgraded, with the title, the
 * message and one button filled in from the "account" and "account_type_name" extras. The button
 * finishes the hosting activity, and the success report goes to UpgradeManager only when this
 * model is destroyed.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;

public class GuestUpgradeSuccessModel extends BaseModel{

	
	
	public GuestUpgradeSuccessModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		
		String upgradeAccount = intent.getStringExtra("account");
		String accountTypeName = intent.getStringExtra("account_type_name");
		GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(mSdkActivity);
		// Passing -1 as the second argument means no icon or resource is given for that slot; the
		// message text comes from getContent.
		layout.setContents(Tools.getString(activity, "gta_success"), -1, getContent(upgradeAccount,accountTypeName), Tools.getString(activity, "gta_ok"));
		layout.setBackAndClosed(false, false);
		layout.setUpgradeFinishListener(listener);
		mSdkActivity.setContentView(layout);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mSdkActivity.finish();
		}
	};
	
	@Override
	public void onDestroy() {
		// Success is reported on destruction, whatever way the screen closes. notifyLinkSuccess
		// clears the stored callback, so the caller hears about this link once.
		UpgradeManager.getInstance().notifyLinkSuccess();
		super.onDestroy();
	}
	
	private CharSequence getContent(String upgradeAccount,String accountTypeName) {
		String text = String.format(Tools.getString(mSdkActivity, "gta_link_success"), accountTypeName, upgradeAccount);
		SpannableString spannableText = new SpannableString(text);
		// indexOf returns the first match, so the colour span starts wherever the account text
		// first appears in the formatted message and covers exactly its length.
		int index = text.indexOf(upgradeAccount);
		spannableText.setSpan(new ForegroundColorSpan(0xffff6815), index, index + upgradeAccount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableText;
	}
	
}
