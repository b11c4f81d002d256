/*
 * Drives the forgot-password screen inside SdkActivity. The constructor installs ForgotpswLayout
 * and keeps its button. A valid email both sends the request through ForgotpswManager and starts a
 * once-a-second countdown on the disabled button. The countdown counts 59s down to 0s, then resets
 * to 59 and re-enables the button with the send text.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.os.Handler;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;

public class ForgotpswModel extends BaseModel {

    private Handler mHandler;
    private ForgotpswBtn btn;
    /**
     * Seconds left in the countdown, reset to 59 each time a countdown finishes.
     */
    private int time = 59;

    @Override
    protected String getBackModel() {
        return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel";
    }

    ForgotpswLayout.CheckAccountListener checkAccountListener = new ForgotpswLayout.CheckAccountListener()
    {
        @Override
        public void onClick(InputLayout account){
            if(Tools.isAccountLegitimate(account)){
                // The request is sent even when the countdown cannot start. The first tick comes
                // one second after the click.
                if(btn!=null && mHandler!=null){
                    btn.setClickable(false);
                    mHandler.postDelayed(countdown,1000);
                }
                ForgotpswManager.getInstance().checkAccount(mSdkActivity,account.getText());
            }
        }
    };

    public ForgotpswModel(SdkActivity sdkActivity, Intent intent){
        mSdkActivity = sdkActivity;
        ForgotpswLayout layout = new ForgotpswLayout(sdkActivity);
        mSdkActivity.setContentView(layout);
        layout.setCheckAccountListener(checkAccountListener);
        // Created before any click can arrive, so the listener sees a non-null handler.
        mHandler = new Handler();
        btn = layout.getBtn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler makes a pending countdown tick do nothing, so it stops
        // rescheduling.
        mHandler = null;
    }

    // 每秒倒计时一次，结束后恢复按钮
    Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if(btn!=null &&mHandler!=null){
                // Shows the value, then decrements it, so the first tick shows 59s and leaves 58.
                btn.setBtnText(time--+"s");
                if(time>=0){
                    mHandler.postDelayed(countdown,1000);
                }else{
                    time = 59;
                    btn.setClickable(true);
                    btn.setBtnText(Tools.getString(mSdkActivity,"gta_forgot_send"));
                }
            }

        }
    };
}
