/*
 * First step of email binding: shows the email entry screen, handing the "email" extra to the
 * layout, and asks BindManager to send a code to the address the user enters. When sending
 * succeeds the activity finishes and BindManager opens the code screen for that address.
 * Destroying this screen before that reports "BindEmail bind cancel" through bindFailureCallback.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindEmailLayout;

public class BindEmailModel extends BaseModel {
    private boolean mNotifyCancel = true;

    public BindEmailModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;

        String email = intent.getStringExtra("email");
        BindEmailLayout layout = new BindEmailLayout(activity, email);
        mSdkActivity.setContentView(layout);

        layout.setDefineListener(mListener);
        mNotifyCancel = true;
    }

    @Override
    public void onDestroy() {
        if (mNotifyCancel) {
            BindManager.getInstance().bindFailureCallback("BindEmail bind cancel");
        }
    }

    private BindEmailLayout.OnBindNextListener mListener = new BindEmailLayout.OnBindNextListener() {
        @Override
        public void onClick(final String email) {
            BindManager.getInstance().requestSendCode(
                    mSdkActivity,
                    email,
                    new BindRequestListener() {

                        @Override
                        public void onSuccess() {
                            // Must be cleared before finish; otherwise onDestroy would fire
                            // bindFailureCallback, which nulls the stored callback and leaves
                            // nothing for the later screens to report to.
                            mNotifyCancel = false;
                            mSdkActivity.finish();
                            BindManager.getInstance().bindCaptchaUI(mSdkActivity, email);
                        }
                    });
        }
    };
}
