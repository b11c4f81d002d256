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
        
        exitLayout.setLogoutCancelListener ( mCancelListener );
        exitLayout.setLogoutDefineListener ( mDefineListener );
    }

    ExitLayout.onLogoutDefineListener mDefineListener = new ExitLayout.onLogoutDefineListener() {
        @Override
        public void onClick() {
            LoginManager.getInstance ( ).setFlag ( mSdkActivity, true );
            LogoutManager.getInstance ( ).logout ( mSdkActivity );
        }

    };
    
    ExitLayout.onLogoutCancelListener mCancelListener = new ExitLayout.onLogoutCancelListener() {

        @Override
        public void onClick() {
            LogoutManager.getInstance ( ).logoutCancel ( );
            mSdkActivity.finish ( );
        }
        
    };
    
}
