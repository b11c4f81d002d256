/*
 * Shows a permission guide screen whose confirm button opens the system app-details settings page
 * for this package under request code 1004. When that page returns, onActivityResult finishes the
 * activity whatever the result code, so the user comes back to the previous screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountGuideLayout;

public class PerAccountGuideModel extends BaseModel {
    
    public PerAccountGuideModel(SdkActivity activity, Intent intent) {
        PerAccountGuideLayout layout = new PerAccountGuideLayout(activity);
        this.mSdkActivity = activity;
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // If the settings page cannot be started, the exception is only printed and this
            // screen stays open.
            try {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", mSdkActivity.getPackageName(), null);
                intent.setData(uri);
                mSdkActivity.startActivityForResult(intent, 1004);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and the base class is not called here.
        if (requestCode == 1004) {
            mSdkActivity.finish();
        }
    }
}
