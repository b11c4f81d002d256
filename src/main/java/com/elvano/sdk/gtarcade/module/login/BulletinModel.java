package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;
import com.elvano.sdk.gtarcade.module.base.Action;

/**
 * 登录后的公告界面（action.showBulletin()）
 */
public class BulletinModel extends BaseModel {

    public BulletinModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Action action = (Action) intent.getSerializableExtra("login_action");
        String content = action == null || action.getContent() == null ? "" : action.getContent();

        GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(mSdkActivity);
        layout.setContents(Tools.getString(activity, "gta_bulletin"), -1, content, Tools.getString(activity, "gta_ok"));
        layout.setBackAndClosed(false, false);
        layout.setUpgradeFinishListener(mOkListener);
        mSdkActivity.setContentView(layout);
    }

    private View.OnClickListener mOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.finish();
        }
    };
}
