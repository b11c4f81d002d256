/*
 * Final screen of email binding: it shows the bound email from the intent. Whenever it is
 * destroyed it reports success with that email through bindSuccessCallback, which does nothing if
 * the callback was already resolved or never set.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindSuccessLayout;

public class BindSuccessModel extends BaseModel {

    private BindSuccessLayout mLayout;
    private String mEmail;

    public BindSuccessModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mEmail = intent.getStringExtra("email");
        mLayout = new BindSuccessLayout(activity, mEmail);
        mSdkActivity.setContentView(mLayout);
    }

    @Override
    public void onDestroy() {
        BindManager.getInstance().bindSuccessCallback(mEmail);
    }
}
