/*
 * Shows the upgrade choice screen, set up from the "link_type" and "bind_type" extras, offering a
 * platform account or a Facebook, Google or Twitter sign-in. The platform choice opens the account
 * form and finishes this screen. Third-party choices sign in through their manager and pass the
 * resulting OAuthUser to UpgradeManager.oAuthUpgrade, which finishes this activity on success or
 * on the bound result. Activity results are forwarded to all three sign-in managers, and
 * destruction reports failure unless canBack was cleared.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.UpgradeTipLayout;

public class UpgradeTipModel extends BaseModel {

	public UpgradeTipModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		int type = intent.getIntExtra("link_type", 0);
		boolean isBind = intent.getBooleanExtra("bind_type", false);
		UpgradeTipLayout layout = new UpgradeTipLayout(mSdkActivity,type, isBind);
		layout.setGtarcadeUpgradeListener(mGtarcadeClickListener);
		layout.setFacebookUpgradeListener(mFacebookClickListener);
		layout.setTwitterUpgradeListener(mTwitterClickListener);
		layout.setGoogleUpgradeListener(mGoogleClickListener);
		mSdkActivity.setContentView(layout);
		// Arms the failure report, so that closing this screen without finishing an upgrade fails
		// the pending link callback.
		UpgradeManager.getInstance().setCanBack(true);
	}

	private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The form opens without a close button, so its back target is this tip screen.
			// canBack is cleared before finishing, so this screen's onDestroy does not fail the
			// pending callback.
			UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity,false);
			UpgradeManager.getInstance().setCanBack(false);
			mSdkActivity.finish();
			
		}
	};

	private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/** 登陆监听 */
	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
		@Override
		public void onSuccess(OAuthUser oauthUser) {
			// The activity is passed as the context so that oAuthUpgrade can finish it on the
			// success or bound result.
			UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity,oauthUser);
		}

		@Override
		public void onFailure(String msg) {
			// A sign-in failure only shows its message; the screen stays open and nothing is
			// reported to the link callback.
			ToastUtils.show(mSdkActivity, msg);
		}
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to all three managers, whichever one started the sign-in.
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		// Fails the pending link callback unless a platform choice or a finished oAuthUpgrade
		// cleared canBack first.
		UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
		super.onDestroy();
	}

}
