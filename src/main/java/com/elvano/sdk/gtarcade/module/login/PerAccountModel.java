/*
 * Shows a notice screen whose confirm button only finishes the activity; there is no other action
 * and no result is set.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountLayout;

public class PerAccountModel extends BaseModel{

    public PerAccountModel(SdkActivity activity, Intent intent) {
        PerAccountLayout layout = new PerAccountLayout(activity);
        this.mSdkActivity = activity;
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mSdkActivity.finish();
        }
    };
}
