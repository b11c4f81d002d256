/*
 * Builds a scrollable login form stacked vertically: a title with back enabled, an account field
 * with a saved-account drop-down, a password field, a numeric captcha field, register and login
 * buttons, and a bottom row with guest-play and forgot-password links. The login button calls the
 * OnLoginListener with name, password, captcha text and captcha key. It does so only when the
 * captcha layout reports correct and the Tools checks accept both fields. Callers wire register,
 * guest and forgot-password actions through setters, and call showCaptcha when a captcha is
 * needed. The guest link stays hidden until setEnableGuest(true).
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class GtarcadeLoginLayout extends ScrollView {
    private TextView mGuestLoginText;
    private TextView mForgetPswText;
    private BtnLayout mBtnLayout;
    private CaptchaLayout mCaptchaLayout;
    private InputLayout mLoginLayout;
    private InputLayout mPasswordLayout;
    private int mLayoutWidth;
    private OnLoginListener mOnLoginListener;

    public GtarcadeLoginLayout(Context context) {
        super(context);
        // Every child view exists once the constructor returns, so the setters below can be used
        // right after construction.
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout linearLayout = createLinearLayout(context);
        addView(linearLayout);
    }

    private LinearLayout createLinearLayout(final Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_login_to_gtacade"));
        titleLayout.setEnableBack(true);

        mLoginLayout = new AccountInputLayout(context);
        // Account input is limited to 50 characters.
        mLoginLayout.setMaxLength(50);
        mLoginLayout.setText(Tools.getString(context, "gta_account"));
        mLoginLayout.setHint(Tools.getString(context, "gta_email"));

        mPasswordLayout = new InputLayout(context);
        mPasswordLayout.setText(Tools.getString(context, "gta_password"));
        mPasswordLayout.setHint(Tools.getString(context, "gta_password"));
        mPasswordLayout.setPassword(true);

        mCaptchaLayout = new CaptchaLayout(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
        mBtnLayout = new BtnLayout(context);
        mBtnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
        mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
        //登录按钮
        mBtnLayout.setRightButtonListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The captcha check runs first. With no listener set, taps do nothing, and nothing
                // is sent unless all three checks pass.
                if (mCaptchaLayout.isCorrect() && mOnLoginListener != null) {
                    if(inputLegitimate()) {
                        mOnLoginListener.onClick(mLoginLayout.getText(), mPasswordLayout.getText(), mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                    }
                }
            }
        });

        RelativeLayout bottomLayout = createBottomLayout(context);
        // The order of the addView calls below fixes the order of the rows from top to bottom.
        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(titleLayout);
        linearLayout.addView(mLoginLayout);
        linearLayout.addView(mPasswordLayout);
        linearLayout.addView(mCaptchaLayout);
        linearLayout.addView(mBtnLayout);
        linearLayout.addView(bottomLayout);

        return linearLayout;
    }

    public void setUsername(String username) {
        mLoginLayout.setEditText(username);
    }

    private boolean inputLegitimate() {
        // Because && short-circuits, the password is checked only when the account check passes.
        if(Tools.isAccountLegitimate(mLoginLayout) && Tools.isPswLegitimateEx(mPasswordLayout    )) {
            return true;
        }
        return false;
    }

    private RelativeLayout createBottomLayout(Context context) {
        RelativeLayout bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // At a 600 px layout width this gives 20 px of space above the links and 30 px below.
        bottomLayout.setPadding(0, mLayoutWidth * 20 / 600, 0, mLayoutWidth * 30 / 600);
        bottomLayout.setLayoutParams(bottomParams);

        mGuestLoginText = createGuestLayout(context);
        mGuestLoginText.setText(Tools.getString(context, "gta_play_as_guest"));
        mForgetPswText = createForgetPswLayout(context);
        mForgetPswText.setText(Tools.getString(context, "gta_forgot_password"));
        bottomLayout.addView(mGuestLoginText);
        bottomLayout.addView(mForgetPswText);
        return bottomLayout;
    }

    private TextView createForgetPswLayout(Context context) {
        CustomTextView forgetPswText = new CustomTextView(context);
        forgetPswText.setTextColor(0xff414141);
        forgetPswText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);

        RelativeLayout.LayoutParams forgetParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The forgot link is pinned to the right. The guest link has no alignment rule, so it sits
        // at the left.
        forgetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgetPswText.setLayoutParams(forgetParams);
        forgetPswText.setPadding(0, 0, mLayoutWidth * 10 / 600, 0);
        return forgetPswText;
    }

    private TextView createGuestLayout(Context context) {
        CustomTextView guestText = new CustomTextView(context);
        guestText.setTextColor(0xff414141);
        guestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        guestText.setPadding(mLayoutWidth * 10 / 600, 0, 0, 0);
        // The guest link starts hidden. Only setEnableGuest makes it visible.
        guestText.setVisibility(View.GONE);
        return guestText;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int verticalPadding = mLayoutWidth * 30 / 600;
        linearLayout.setPadding(verticalPadding, 0, verticalPadding, 0);
        // The card is exactly mLayoutWidth wide, with side margins of 20/600 of it, for example
        // 600 px wide with 20 px margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    public void showCaptcha(String captchaKey) {
        // The first call shows the captcha with the given key. Later calls while it is shown only
        // refresh it and ignore the new captchaKey.
        if(!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(captchaKey);
        } else {
            mCaptchaLayout.refresh();
        }
    }

    /**
     * A class with an empty onClick rather than an interface, so callers override just this
     * method.
     */
    public static class OnLoginListener {
        public void onClick(String loginName, String password, String captcha, String captchaKey) {}
    }

    public void setOnRegisterListener(OnClickListener listener) {
        // The left button is the sign-up button.
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setOnLoginListener(OnLoginListener l) {
        this.mOnLoginListener = l;
    }

    public void setGuestLoginListener(OnClickListener onGuestClickListener) {
        mGuestLoginText.setOnClickListener(onGuestClickListener);
    }

    public void setEnableGuest(boolean enableGuest) {
        mGuestLoginText.setVisibility(enableGuest ? View.VISIBLE: View.GONE);
    }

    public void setForgetPswListener(OnClickListener onClickListener) {
        mForgetPswText.setOnClickListener(onClickListener);
    }
}
