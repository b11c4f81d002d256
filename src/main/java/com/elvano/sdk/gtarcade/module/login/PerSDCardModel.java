/*
 * Shows a read-storage permission explanation with confirm and cancel buttons. Confirm sets result
 * 1011 and finishes; LoginModel and LoginOauthModel treat that result for request 1010 as the
 * signal to start guest login. Cancel either just closes the screen or opens the app's system
 * settings page, depending on PermissionUtils.checkShow.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardLayout;

public class PerSDCardModel extends BaseModel {

    public PerSDCardModel(SdkActivity activity, Intent intent) {
        PerSDCardLayout layout = new PerSDCardLayout(activity);
        this.mSdkActivity = activity;

        // When checkShow is false, the cancel button is relabelled with the "gta_per_forward"
        // string, matching the settings jump that cancel then performs.
        if (!PermissionUtils.checkShow(mSdkActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            layout.setCancelText(Tools.getString(mSdkActivity, "gta_per_forward"));
        }


        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
        layout.setCancelListener(mCancelListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 1011 is the exact result code the login models check for with request code 1010.
            mSdkActivity.setResult(1011);
            mSdkActivity.finish();

        }
    };

    View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // 用户已选择不再提示时，跳转到应用设置页
            if (PermissionUtils.checkShow(mSdkActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                mSdkActivity.finish();
            } else {
                Intent intent = new Intent();
                try {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", mSdkActivity.getPackageName(), null);
                    intent.setData(uri);
                    // Started with startActivity, not for a result, so this screen stays open
                    // behind settings and nothing runs when the user returns.
                    mSdkActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
