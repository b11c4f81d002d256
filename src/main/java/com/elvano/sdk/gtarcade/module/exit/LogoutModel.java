/*
 * Builds the logout confirmation screen inside SdkActivity and wires its two buttons to
 * LogoutManager. Confirm marks the login UI to be shown and runs the Context-only logout, which
 * later finishes the activity. Cancel reports a cancelled logout and finishes the activity
 * directly.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class LogoutModel extends BaseModel {

    public LogoutModel(final SdkActivity activity, Intent intent) {
        final ExitLayout exitLayout = new ExitLayout ( activity );

        mSdkActivity = activity;
        mSdkActivity.setContentView ( exitLayout );
        
        // The listener fields are initialized before the constructor body runs, so they are
        // already non-null when passed here.
        exitLayout.setLogoutCancelListener ( mCancelListener );
        exitLayout.setLogoutDefineListener ( mDefineListener );
    }

    ExitLayout.OnLogoutDefineListener mDefineListener = new ExitLayout.OnLogoutDefineListener() {
        @Override
        public void onClick() {
            // Called before logout so the flag is set no matter which path logout then takes.
            LoginManager.getInstance ( ).setShowLoginUi ( mSdkActivity, true );
            LogoutManager.getInstance ( ).logout ( mSdkActivity );
        }

    };
    
    ExitLayout.OnLogoutCancelListener mCancelListener = new ExitLayout.OnLogoutCancelListener() {

        @Override
        public void onClick() {
            LogoutManager.getInstance ( ).logoutCancel ( );
            mSdkActivity.finish ( );
        }
        
    };
    
}
