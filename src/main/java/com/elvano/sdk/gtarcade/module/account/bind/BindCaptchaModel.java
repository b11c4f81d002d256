/*
 * Second step of email binding: shows the code entry screen for the email passed in the intent,
 * and sends the typed code to BindManager.requestBindEmail. On success it finishes the activity
 * and opens the success screen. mNotifyCancel decides whether onDestroy fails the pending bind
 * callback. It is cleared only after the server accepts the code, so leaving this screen in any
 * other way reports "BindCaptcha cancel".
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindCaptchaLayout;

public class BindCaptchaModel extends BaseModel {
    private boolean mNotifyCancel = true;
    private BindCaptchaLayout mLayout;
    private String mEmail;

    public BindCaptchaModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mEmail = intent.getStringExtra("email");
        mLayout = new BindCaptchaLayout(activity, mEmail);
        mSdkActivity.setContentView(mLayout);

        mLayout.setDefineListener(mBindListener);
        mNotifyCancel = true;
    }

    @Override
    protected Intent getBackData() {
        Intent intent = new Intent();
        // Carries the email under the "email" key that BindEmailModel, the model named by
        // getBackModel, reads from its intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", mEmail);
        return intent;
    }

    @Override
    public void onDestroy() {
        if (mNotifyCancel) {
            BindManager.getInstance().bindFailureCallback("BindCaptcha cancel");
        }
    }

    private BindCaptchaLayout.OnBindDefineListener mBindListener = new BindCaptchaLayout.OnBindDefineListener() {
        @Override
        public void onClick(String code) {
            BindManager.getInstance().requestBindEmail(mSdkActivity, mEmail, code,
                    new BindRequestListener() {

                        @Override
                        public void onSuccess() {
                            // Cleared before finish so the onDestroy that follows does not fail
                            // and null the pending callback, which the success screen must still
                            // report to.
                            mNotifyCancel = false;
                            mSdkActivity.finish();
                            BindManager.getInstance().bindSuccessUI(mSdkActivity, mEmail);
                        }
                    });
        }
    };

    @Override
    protected String getBackModel() {
        return BindEmailModel.class.getName();
    }
}
