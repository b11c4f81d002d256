/*
 * Builds the sign-up form as a scrolling view holding one rounded, padded vertical panel. From top
 * to bottom it holds a title, an account field, a password field, a captcha row, an agreement
 * check box and a sign-up button. All sizes are fractions of a width read once in init, so that
 * width must be set before any child is built. The check box state drives whether the button is
 * clickable, and setOnRegisterListener runs the caller's callback only after the box, captcha,
 * account and password checks pass, in that order.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class RegisterLayout extends ScrollView {

    private InputLayout mAccountLayout;
    private InputLayout mPasswordLayout;
    private BtnLayout mBtnLayout;
    private CheckBoxLayout mProtocolLayout;
    private CaptchaLayout mCaptchaLayout;
    private int mLayoutWidth;

    public RegisterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Read before createLinearLayout because createBtnLayout and createParentLayout scale from
        // it; left at 0, the panel would get zero width, padding and margins.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private LinearLayout createLinearLayout(Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_join_gtarcade"));
        mAccountLayout = new InputLayout(context, 0);
        mAccountLayout.setMaxLength(50);
        mAccountLayout.setText(Tools.getString(context, "gta_account"));
        mAccountLayout.setHint(Tools.getString(context, "gta_email"));
        mAccountLayout.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mPasswordLayout = new InputLayout(context);
        mPasswordLayout.setText(Tools.getString(context, "gta_password"));
        mPasswordLayout.setHint(Tools.getString(context, "gta_password"));
        mPasswordLayout.setPassword(true);
        mCaptchaLayout = new CaptchaLayout(context);
        // The box listener uses mBtnLayout, which is assigned only on the next line; that works
        // because the field is read when the box changes, not when the listener is registered.
        LinearLayout boxLayout = createBoxes(context);
        mBtnLayout = createBtnLayout(context);
        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(titleLayout);
        linearLayout.addView(mAccountLayout);
        linearLayout.addView(mPasswordLayout);
        linearLayout.addView(mCaptchaLayout);
        linearLayout.addView(boxLayout);
        linearLayout.addView(mBtnLayout);
        return linearLayout;
    }

    private BtnLayout createBtnLayout(Context context) {
        // Multiplying before dividing keeps integer precision: a width of 1080 gives 1080*30/600 =
        // 54, while computing 30/600 first would give 0.
        BtnLayout btnLayout = new BtnLayout(context, 0, mLayoutWidth * 30 / 600);
        btnLayout.setVisible(true, false);
        btnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
        return btnLayout;
    }

    private LinearLayout createBoxes(Context context) {
        LinearLayout parent = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mProtocolLayout = new CheckBoxLayout(context);
        mProtocolLayout.setText(Tools.getString(context, "gta_agree_to_use"));
        mProtocolLayout.setTextColor(0xff09a5ff);
        mProtocolLayout.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("CheckBox.onCheckedChanged:" + isChecked);
                // Passes the new checked state to the button's setClickable, so the button's
                // clickability follows the box.
                mBtnLayout.setClickable(isChecked, false);
            }
        });
        parent.addView(mProtocolLayout);
        parent.setLayoutParams(params);
        return parent;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 30 / 600;
        linearLayout.setPadding(padding, 0, padding, 0);
        // The panel is exactly mLayoutWidth wide, plus a margin of 20/600 of that width on each
        // side, e.g. 24 for a width of 720; ScrollView is a FrameLayout, hence these params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    public void setOnProtocolListener(OnClickListener listener) {
        mProtocolLayout.setOnTextClickListener(listener);
    }

    /**
     * A null listener returns early and leaves the button's handler as it was. Otherwise each
     * click stops at the first failed check, and this method shows a toast itself only for an
     * unchecked agreement. The four form values are read and passed on only when every check
     * passes.
     */
    public void setOnRegisterListener(final OnRegisterListener listener) {
        if (listener == null) {
            return;
        }
        mBtnLayout.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is checked again here, so an unchecked agreement is refused even if the
                // button still accepts the click.
                if (!mProtocolLayout.isChecked()) {
                    ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
                    return;
                }

                if (!mCaptchaLayout.isCorrect()) {
                    return;
                }

                if (!Tools.isAccountLegitimate(mAccountLayout)) {
                    return;
                }

                if (!Tools.isPswLegitimate(mPasswordLayout)) {
                    return;
                }
                listener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(), mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
            }
        });
    }

    /**
     * The first call shows the captcha row with the given key; while the row is shown, later calls
     * refresh it and ignore captchaKey.
     */
    public void showCaptcha(String captchaKey) {
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(captchaKey);
        } else {
            mCaptchaLayout.refresh();
        }

    }

    public interface OnRegisterListener {
        void onClick(String account, String password, String captchaCode, String captchaKey);
    }
}
