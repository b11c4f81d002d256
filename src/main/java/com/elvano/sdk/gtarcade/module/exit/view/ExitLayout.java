/*
 * A scrollable logout dialog view: a title without a back button, a centered prompt, and a
 * LogoutBottom with Cancel on the left and OK on the right. Everything is built in the
 * constructor, so the setters work on an existing view. Each button click reads the current
 * listener field, so setLogoutCancelListener and setLogoutDefineListener can be called after
 * construction. All sizes scale from LayoutUtils' layout width against a 600-unit base.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * 类描述：账号注销页面的布局
 */
public class ExitLayout extends ScrollView {

    private TextView mTipText;
    private LogoutBottom mBottom;

    private OnLogoutCancelListener mCancelListener;
    private OnLogoutDefineListener mDefineListener;

    private TitleLayout mTitleLayout;

    /**
     * Dialog width in pixels; text size and padding are fractions of it over 600, for example
     * 30/600 of 720 px is 36 px.
     */
    private int mLayoutWidth;

    public ExitLayout(Context context) {
        super ( context );
        init ( context );
    }

    private void init(Context context) {
        // Must be set before createLinearLayout runs, because createTextView and
        // createParentLayout size themselves from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth ( context );
        addView ( createLinearLayout ( context ) );
    }

    private View createLinearLayout(Context context) {
        mTitleLayout = new TitleLayout ( context );
        mTitleLayout.setEnableBack ( false );
        mTitleLayout.setText ( Tools.getString(context,"gta_logout") );
        mTitleLayout.setTextColor ( Color.BLACK );

        mTipText = createTextView ( context );
        mTipText.setText ( Tools.getString(context,"gta_sure_to_logout") );

        mBottom = new LogoutBottom ( context );
        // Logs the OK label at error level every time the view is built.
        Log.e("result", "click: " + Tools.getString(context,"gta_ok"));
        mBottom.setRightText ( Tools.getString ( context, "gta_ok" ) );
        mBottom.setLeftText ( Tools.getString ( context, "gta_cancel" ) );
        // Looks up mDefineListener at click time rather than capturing it, so a listener set later
        // still fires; while it is null, the click does nothing.
        mBottom.setRightButtonListener ( new OnClickListener ( ) {

            @Override
            public void onClick(View v) {
                if (mDefineListener != null)
                    mDefineListener.onClick ( );
            }

        } );

        // Same pattern for cancel: mCancelListener is read on each click and skipped when null.
        mBottom.setLeftButtonListener ( new OnClickListener ( ) {

            @Override
            public void onClick(View v) {
                if (mCancelListener != null)
                    mCancelListener.onClick ( );
            }

        } );

        // Children stack vertically in the order they are added: title, then prompt, then buttons.
        LinearLayout layout = createParentLayout ( context );
        layout.addView ( mTitleLayout );
        layout.addView ( mTipText );
        layout.addView ( mBottom );

        return layout;

    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams ( LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT );
        CustomTextView tv = new CustomTextView ( context );
        tv.setGravity ( Gravity.CENTER );
        tv.setTextColor ( 0xff1b1b1b );
        // Integer math truncates, so a 610 px width gives 18300 / 600 = 30 px, not 30.5.
        tv.setTextSize ( TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600 );
        tv.setLayoutParams ( params );
        // Bottom padding equals the text size, which spaces the prompt from the button row.
        tv.setPadding ( 0, 0, 0, mLayoutWidth * 30 / 600 );

        return tv;

    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout ll = new LinearLayout ( context );
        ll.setBackgroundDrawable ( new RoundCorner ( context, Color.WHITE ) );
        ll.setOrientation ( LinearLayout.VERTICAL );

        // The width is fixed to mLayoutWidth, and the layout is centered inside the ScrollView,
        // which is a FrameLayout, through gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams ( mLayoutWidth,
                LayoutParams.WRAP_CONTENT );
        params.gravity = Gravity.CENTER;

        ll.setLayoutParams ( params );

        return ll;
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleLayout.setText ( title );
    }

    /**
     * 给Tip文本控件赋值
     */
    public void setTip(String text) {
        mTipText.setText ( text );
    }

    /**
     * 给底部按钮赋值
     */
    public void setButtonText(String leftText, String rightText) {
        mBottom.setLeftText ( leftText );
        mBottom.setRightText ( rightText );
    }

    /**
     * 设置左侧按钮的点击监听
     */
    public void setOnLeftButtonClickListener(OnClickListener listener) {
        // This replaces the internal forwarding listener on the left button, so the
        // OnLogoutCancelListener no longer fires for left clicks.
        LogUtils.e ( "listener" );
        mBottom.setLeftButtonListener ( listener );
    }

    /**
     * 设置右侧按钮的点击监听
     */
    public void setOnRightButtonClickListener(OnClickListener listener) {
        // This replaces the internal forwarding listener on the right button, so the
        // OnLogoutDefineListener no longer fires for right clicks.
        mBottom.setRightButtonListener ( listener );
    }


    /**
     * 取消事件监听类
     */
    public static class OnLogoutCancelListener {
        /**
         * Does nothing by default; callers subclass it and override onClick.
         */
        public void onClick() {
        }
    }


    /**
     * 确定事件监听类
     */
    public static class OnLogoutDefineListener {
        /**
         * Does nothing by default; callers subclass it and override onClick.
         */
        public void onClick() {
        }
    }

    /**
     * 使用设置Logout取消注册监听类
     */
    public void setLogoutCancelListener(OnLogoutCancelListener listener) {
        mCancelListener = listener;
    }

    /**
     * 使用设置Logout确定注册监听类
     */
    public void setLogoutDefineListener(OnLogoutDefineListener listener) {
        mDefineListener = listener;
    }


}
