/*
 * Shows a verifying screen for a stored account and, after two seconds, passes that account to
 * LoginManager's verify step unless the user taps switch first. The delayed runnable and the
 * switch listener share mVerifying and mHandler. Switching clears the flag, cancels the pending
 * runnable and opens the login UI, so only one of the two paths runs. The same MutableBoolean
 * instance is handed to verify.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.MutableBoolean;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

public class VerifyModel extends BaseModel {
  private MutableBoolean mVerifying = new MutableBoolean();
  private Account mAccount;
  private VerifyLayout mVerifyLayout;
  private Handler mHandler;

  public VerifyModel(SdkActivity sdkActivity, Intent intent) {
    mSdkActivity = sdkActivity;
    final VerifyLayout verifyLayout = new VerifyLayout(sdkActivity);
    mSdkActivity.setContentView(verifyLayout);
    verifyLayout.setSwitchClickListener(mSwitchClickListener);
    // The intent must carry an Account serialized under "account"; without it, the getUsername
    // call on the next line throws.
    mAccount = (Account) intent.getSerializableExtra("account");
    verifyLayout.setText(mAccount.getUsername());
    mVerifyLayout = verifyLayout;
    mVerifying.set(true);
    mHandler = new Handler();
    // The 2000 ms delay is the only window in which the switch link can cancel verification.
    mHandler.postDelayed(mRunnable, 2000L);
  }

  private Runnable mRunnable = new Runnable() {
    @Override public void run() {
      //验证页面还没消失，不再响应点击事件
      mVerifyLayout.setSwitchClickListener(null);
      LoginManager.getInstance().verify(mSdkActivity, mAccount, mVerifying);
    }
  };

  private View.OnClickListener mSwitchClickListener = new View.OnClickListener() {

    @Override public void onClick(View v) {//切换帐号
      mVerifying.set(false);
      mHandler.removeCallbacks(mRunnable);
      LoginManager.getInstance().loginUi(mSdkActivity);
      mSdkActivity.finish();
    }
  };

  @Override public boolean onBackPressed() {
    return true;
  }
}
