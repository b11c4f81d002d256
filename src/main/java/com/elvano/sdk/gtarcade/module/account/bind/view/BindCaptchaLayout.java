/*
 * Builds the scrollable captcha-entry screen of the bind flow. It holds a title bar with back and
 * close enabled, a message formatted with the email, one input field and a confirm button. The
 * constructor reads the layout width once, and every size below is scaled from it against a
 * 600-unit base. Pressing confirm with an empty field shows the hint as a toast. Otherwise the
 * entered text goes to the OnBindDefineListener if one was set, and nothing happens if none was.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class BindCaptchaLayout  extends ScrollView
{
    /**
     * Kept so the anonymous click handler can show its toast and load strings through a context.
     */
    private Context                mContext;
    private int                    mLayoutWidth;
    private TextView               mTextView;
    private InputLayout            mCaptchaView;
    private BtnLayout              mDefineView;
    private OnBindDefineListener   mListener;
    
    public BindCaptchaLayout(Context context, String email)
    {
        super(context);
        mContext = context;
        init(context, email);
    }
    
    private void init(Context context, String email)
    {
        // Must run before the child views are built, since every text size, padding and margin
        // reads this width; at its default of 0 they would all come out as 0.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, email));
    }
    
    private View createLinearLayout(Context context, String email)
    {
        TitleLayout titleView = new TitleLayout(context);
        titleView.setText(Tools.getString(context, "gta_bind_captcha"));
        titleView.setEnableBack(true);
        titleView.setEnableClose(true);
        mTextView = createTextViewLayout(context, email);
        mCaptchaView = new InputLayout(context);
        mCaptchaView.setHint(Tools.getString(context, "gta_bind_captcha_hint"));
        
        mDefineView = new BtnLayout(context);
        mDefineView.setVisible(true, false);
        mDefineView.setLeftText(Tools.getString(context, "gta_bind_ok"));
        mDefineView.setLeftButtonListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // An empty field only shows the hint as a toast and never reaches the listener.
                // The listener field is read at click time, so one set after construction still
                // receives the text.
                if(TextUtils.isEmpty(mCaptchaView.getText())){
                    ToastUtils.show(mContext, Tools.getString(mContext, "gta_bind_captcha_hint"));
                }else if(mListener!=null){
                    mListener.onClick(mCaptchaView.getText());
                }
            }
        });
        
        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(titleView);
        linearLayout.addView(mTextView);
        linearLayout.addView(mCaptchaView);
        linearLayout.addView(mDefineView);
        return linearLayout;
    }
    
    private TextView createTextViewLayout(Context context, String email)
    {
        CustomTextView textView = new CustomTextView(context);
        // The recommend string is used as a format pattern, with the email as its argument.
        textView.setText(String.format(Tools.getString(context, "gta_bind_captcha_recommend"), email));
        textView.setTextColor(0xff464646);
        // Scaled sizes use integer math. A width of 720 gives 720*30/600 = 36 px text and padding
        // 720*20/600 = 24, so the left inset is 12 and the bottom inset 24. A width of 500 gives
        // 25 px text and padding 16, truncated from 16.67.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        int padding = mLayoutWidth * 20 / 600;
        textView.setPadding(padding / 2, 0, 0, padding);
        return textView;
    }
    
    private LinearLayout createParentLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 30 / 600;
        linearLayout.setPadding(padding, 0, padding, padding);
        // These are FrameLayout params because ScrollView is a FrameLayout. The box is exactly the
        // layout width, with side margins of 20/600 of that width added outside it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }
    
    /**
     * Can be called any time after construction; a replacement takes effect on the next click
     * because only one listener is kept.
     */
    public void setDefineListener(OnBindDefineListener listener)
    {
        mListener = listener;
    }
    
    /**
     * Receives the captcha text on confirm, and only when that text is non-empty.
     */
    public static interface OnBindDefineListener
    {
        public void onClick(String captcha);
    }
}
