/*
 * Shows the form where a guest picks a new platform account name and password. On submit the name
 * is first checked through RegisterManager, and only a free name is sent to
 * UpgradeManager.gtarcadeRequest with type "2". Back returns to the upgrade tip screen unless the
 * screen was opened with "show_close". Destroying the screen reports a failure to any pending link
 * callback, unless UpgradeManager's canBack flag was cleared first.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayout;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

public class UpgradeAccountModel extends BaseModel{
	
	private GtarcadeUpgradeLayout mLayout;
	/**
	 * Default back target is the upgrade tip screen, which is where the form is reached from in
	 * UpgradeTipModel.
	 */
	private String mBackModel = "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel";
	
	public UpgradeAccountModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		mLayout = new GtarcadeUpgradeLayout(activity);
		mSdkActivity.setContentView(mLayout);
		
		//设置监听
		mLayout.setOnProtocolListener(mProtocolListener);
		mLayout.setOnUpgradeListener(mUpgradeListener);
		
		boolean showClose = intent.getBooleanExtra("show_close", false);
		// When opened from accountLink with type 1, there is no tip screen behind the form, so a
		// close control is shown and the back target is emptied.
		if (showClose) {
			mLayout.showClose();
			mBackModel = "";
		}
		// Arms the failure report, so that leaving this screen without a finished request fails
		// the pending link callback; the request success and bound paths set it false before
		// finishing.
		UpgradeManager.getInstance().setCanBack(true);
	}
	
	@Override
	protected String getBackModel() {
		return mBackModel;
	}
	
	@Override
	public void onDestroy() {
		UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
		super.onDestroy();
	}
	
	private View.OnClickListener mProtocolListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			InitConfig initConfig = SdkConfig.getInstance().getRegisterProtocolConfig();
			// When the protocol link has not been loaded, a config fetch starts and a network
			// error is shown; the user has to tap again once the config has arrived.
			if (initConfig != null) {
				UiManager.getInstance().loadWeb(mSdkActivity, initConfig.getValue());
			} else {
				InitManager.getInstance().getConfig(mSdkActivity);
				ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
			}
		}
	};
	
	private GtarcadeUpgradeLayout.OnUpgradeListener mUpgradeListener = new GtarcadeUpgradeLayout.OnUpgradeListener() {
		@Override
		public void onClick(final String name,final String password) {
			RegisterManager.getInstance().checkAccount(mSdkActivity, name, new OnRequestListener<AccountStatus>() {
				@Override
				public void onSuccess(AccountStatus accountStatus) {
					// Only names the server reports as absent go on to the upgrade request; an
					// existing name gets a toast and the form stays open.
					if (!accountStatus.isExist()) {
						UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, name, password, "2");
						
					} else {
						ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
					}
				}
			});
		}
	};
	
	
}
