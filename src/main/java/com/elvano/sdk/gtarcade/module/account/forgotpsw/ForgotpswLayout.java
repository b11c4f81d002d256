/*
 * Builds the scrollable forgot-password screen. It holds a title bar with back enabled, an
 * explanation text, an email input capped at 50 characters and a ForgotpswBtn labelled with the
 * send string. Tapping the button hands the whole InputLayout to the CheckAccountListener, leaving
 * validation and sending to the listener's owner. getBtn exposes the button so that owner can
 * disable and relabel it during a countdown. Sizes scale from the layout width read once in init
 * against a 600-unit base.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class ForgotpswLayout  extends ScrollView{

    private int mLayoutWidth;
    private InputLayout mInputAccount;
    private CheckAccountListener mCheckAccountListener;
    private ForgotpswBtn btn;
    private TextView mContent;


    public ForgotpswLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context){
        // Read before any child is built, because every size depends on it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {
        TitleLayout titleView = new TitleLayout(context);
        titleView.setText(Tools.getString(context, "gta_forgot_password"));
        titleView.setEnableBack(true);
        mContent = createTextView(context);
        mInputAccount = new InputLayout(context);
        mInputAccount.setMaxLength(50);
        mInputAccount.setHint(Tools.getString(context,"gta_email"));
        btn = new ForgotpswBtn(context);
        btn.setBtnText(Tools.getString(context,"gta_forgot_send"));
        btn.setListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if(mCheckAccountListener!=null){
                    mCheckAccountListener.onClick(mInputAccount);
                }
            }
        });
        LinearLayout linearLayout = createParentLayout(context);

        linearLayout.addView(titleView);
        linearLayout.addView(mContent);
        linearLayout.addView(mInputAccount);
        linearLayout.addView(btn);
        return linearLayout;
    }

    public void setCheckAccountListener(CheckAccountListener l){
        this.mCheckAccountListener = l;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // This screen uses the white rounded background; padding and margins follow the same
        // 30/600 and 20/600 rule as the other boxes.
        linearLayout.setBackgroundDrawable(new WhiteRoundCorner(context));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 30 / 600;
        linearLayout.setPadding(padding, 0, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    private TextView createTextView(Context context) {
        // Match-parent width lets the explanation wrap within the padded box instead of growing
        // wider.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        CustomTextView content = new CustomTextView(context);
        content.setText(Tools.getString(context,"gta_forgot_content"));
        content.setTextColor(0xff464646);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        content.setLayoutParams(params);
        int padding = mLayoutWidth * 20 / 600;
        // A width of 600 gives 30 px text, a 10 px left inset and 20 px below the text before the
        // input.
        content.setPadding(padding / 2, 0, 0, padding);
        return content;
    }

    /**
     * A class with an empty onClick rather than an interface, so callers override just this
     * method. The base version does nothing with the field.
     */
    public static class CheckAccountListener{
        public void onClick(InputLayout account){

        }
    }


    /**
     * Returns the button created in the constructor, so it is never null once construction
     * finishes.
     */
    public ForgotpswBtn getBtn(){
        return btn;
    }
}
