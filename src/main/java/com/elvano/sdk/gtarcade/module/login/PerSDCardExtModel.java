/*
 * Holds the User passed in the "account" extra and asks for write-storage permission when the
 * confirm button is clicked. The permission answer and that same User are then handed to
 * LoginManager.checkPermissionEnd, which carries on the login.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardExtLayout;

public class PerSDCardExtModel extends BaseModel{

    /**
     * Null when the "account" extra is missing; it is passed on to checkPermissionEnd either way.
     */
    private User user;

    public PerSDCardExtModel(SdkActivity activity, Intent intent) {
        PerSDCardExtLayout layout = new PerSDCardExtLayout(activity);
        this.mSdkActivity = activity;
        user = (User) intent.getSerializableExtra("account");
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            PermissionUtils.checkWriteExternalStorage(mSdkActivity);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Other request codes are ignored. A missing or empty grant array counts as a denial, so
        // checkPermissionEnd is always called with true or false for this code.
        if (PermissionUtils.REQUEST_WRITE_EXTERNAL_STORAGE == requestCode) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity, user, true);
            } else {
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity, user, false);
            }
        }
    }
}
