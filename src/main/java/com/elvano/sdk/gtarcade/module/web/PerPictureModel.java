/*
 * Shows a PerPictureLayout as the activity's content with two buttons. One button just closes the
 * activity; the other opens this app's system details settings page, where permissions can be
 * changed, and then closes. UploadModel opens this screen when storage permission is missing and
 * checkShow returns false.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.PerPictureLayout;

public class PerPictureModel extends BaseModel {

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.finish();
        }
    };

    View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The settings launch is wrapped so that a failure only prints a stack trace; finish
            // below runs either way.
            try {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", mSdkActivity.getPackageName(), null);
                intent.setData(uri);
                mSdkActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSdkActivity.finish();
        }
    };

    public PerPictureModel(SdkActivity sdkActivity, Intent intent) {
        PerPictureLayout layout = new PerPictureLayout(sdkActivity);
        mSdkActivity = sdkActivity;
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
        layout.setCancelListener(mCancelListener);
    }
}
