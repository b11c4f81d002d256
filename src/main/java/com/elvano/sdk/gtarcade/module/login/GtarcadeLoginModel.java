/*
 * Builds the account and password login screen inside SdkActivity, reads two boolean intent
 * extras, and wires four click listeners onto the layout. The username field is prefilled from the
 * first Account row of type 1, ordered by login_time, in the local database. A login click passes
 * the credentials, the captcha and the single-login flag to LoginManager.loginRequest together
 * with mLoginErrorListener. When LoginManager reports STATUS_EXCESS_LOGIN, that listener shows a
 * captcha using the last captcha key kept here. Register and forgot-password hand off to their
 * managers and finish the activity, and back navigation goes to LoginModel unless "show_close" was
 * set.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.GtarcadeLoginLayout;

/**
 * 官方账号登录界面
 */
public class GtarcadeLoginModel extends BaseModel{

    /**
     * Owned by this model and set as the activity's content view in the constructor.
     */
    private GtarcadeLoginLayout mLayout;
    /**
     * From the "show_close" extra (default false); it decides what getBackModel returns.
     */
    private boolean showClose;
    private boolean isSelfSingleLogin;//是否是手动单点登陆
    /**
     * Updated only by a non-empty key, so an empty key in a later attempt does not erase the one
     * shown with the captcha.
     */
    private String mCaptchaKey = "";//登陆时出现登陆失败的验证码


    public GtarcadeLoginModel(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        mLayout = new GtarcadeLoginLayout(activity);
        mSdkActivity.setContentView(mLayout);

        showClose = intent.getBooleanExtra("show_close", false);
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);


        mLayout.setOnRegisterListener(mRegisterListener);
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setForgetPswListener(mForgetPswListener);
        mLayout.setGuestLoginListener(mGuestLoginListener);

        //获取用户上一次登录的账号
        try {
            DbUtils dbUtils = DbUtils.create(mSdkActivity,"yz_grarcade.db");
            // findFirst yields at most one row or null, so one username at most is prefilled; with
            // no such row the field stays as the layout built it.
            Account account = dbUtils.findFirst(Selector.from(Account.class).where("type","=",1).orderBy("login_time",true));
            if (account != null){
                String username = account.getUsername();
                if (!TextUtils.isEmpty(username)){
                    mLayout.setUsername(username);
                }
            }
        } catch (DbException e) {
            // A database error is only printed; the screen still opens with no username filled in.
            e.printStackTrace();
        }
    }

    @Override
    protected String getBackModel() {
        if (showClose) {
            return super.getBackModel();
        }
        return LoginModel.class.getName();
    }

    //监听注册
    private View.OnClickListener mRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UiManager uiManager = UiManager.getInstance();
            // Registration starts with the application context, and this screen then finishes
            // instead of staying under the register flow.
            uiManager.register(mSdkActivity.getApplicationContext());
            mSdkActivity.finish();
        }
    };

    //监听登录
    private GtarcadeLoginLayout.OnLoginListener mLoginListener = new GtarcadeLoginLayout.OnLoginListener() {
        @Override
        public void onClick(String name, String password, String captcha, String captchaKey) {
            if (!TextUtils.isEmpty(captchaKey)){
                mCaptchaKey = captchaKey;
            }
            LoginManager loginManager = LoginManager.getInstance();
            // The raw captchaKey is passed on even when empty; only the stored mCaptchaKey ignores
            // empty values.
            loginManager.loginRequest(mSdkActivity, name, password, captcha, captchaKey, isSelfSingleLogin,mLoginErrorListener);
        }
    };

    //登录失败的回调监听
    private OnLoginErrorListener mLoginErrorListener = new OnLoginErrorListener() {
        @Override
        public void onError(int status, String msg) {
            // Any other status is ignored here, and the layout keeps its current state.
            if (status == BaseResponse.STATUS_EXCESS_LOGIN){
                mLayout.showCaptcha(mCaptchaKey);
            }
        }
    };

    //监听游客登录跳转
    private View.OnClickListener mGuestLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.guestLogin(mSdkActivity,true,null);
        }
    };

    //监听忘记密码跳转
    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When SdkConfig has no forgot-password config, the click does nothing and the screen
            // stays open.
            InitConfig config = SdkConfig.getInstance().getForgetPswConfig();
            if (config != null) {
                ForgotpswManager.getInstance().forgotPassword(mSdkActivity);
                mSdkActivity.finish();
            }
        }
    };

}
