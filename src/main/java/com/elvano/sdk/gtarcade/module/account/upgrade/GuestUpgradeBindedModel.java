package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;

/**
 * 升级失败：该三方/GTArcade账号已绑定其它游戏账号
 */
public class GuestUpgradeBindedModel extends BaseModel {

	public GuestUpgradeBindedModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;

		String accountTypeName = intent.getStringExtra("account_type_name");
		String content = String.format(Tools.getString(activity, "gta_link_binded"), accountTypeName == null ? "" : accountTypeName);
		GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(mSdkActivity);
		layout.setContents(Tools.getString(activity, "gta_link_accounts"), -1, content, Tools.getString(activity, "gta_ok"));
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
}
