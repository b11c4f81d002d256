/*
 * The logout dialog's button row: a 1 px horizontal divider, then a row of two equal-width buttons
 * split by a 1 px vertical divider. Row height, margin, padding and text size scale from
 * LayoutUtils' layout width against a 600-unit base. Button text and click listeners come from
 * outside through the setters. setVisible uses GONE, so a hidden button frees its width for the
 * other.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 类描述：账号注销页面底部的按钮布局
 */
public class LogoutBottom extends LinearLayout {

    private int mLayoutWidth;

    private Button mLeftButton;
    private Button mRightButton;

    @SuppressWarnings("deprecation")
    public LogoutBottom(Context context) {
        super ( context );
        setOrientation ( VERTICAL );
        // Passing -1 selects the default top margin computed in init.
        init ( context, -1 );
    }

    public LogoutBottom(Context context, int topMargin) {
        super ( context );
        setOrientation ( VERTICAL );
        init ( context, topMargin );

    }

    private void init(Context context, int topMargin) {
        mLayoutWidth = LayoutUtils.getLayoutWidth ( context );
        // Any negative value means default, 20/600 of the width, for example 720 px gives 24 px;
        // zero or a positive value is used as given.
        int margins = topMargin < 0 ? mLayoutWidth * 20 / 600 : topMargin;

        LinearLayout layout = new LinearLayout ( context );
        // Height is 94/600 of the width, 112 px at 720 px after truncating 112.8. These params go
        // on this view itself; a parent that adds it with its own params replaces them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600 );
        params.topMargin = margins;
        setLayoutParams ( params );

        // Each button gets its own drawable instances, because a Drawable reports to only one view
        // at a time.
        Drawable drawableUp = new RoundCorner ( context, Color.WHITE );

        // The BottomRoundCorner flag is true here for the left button and false for the right one.
        BottomRoundCorner bottomDrawable = new BottomRoundCorner ( context, 0xffdedcdc, true );
        Drawable drawableLeft = DrawableUtils.newSelector ( drawableUp, bottomDrawable );

        mLeftButton = createButton ( context, drawableLeft, 0 );

        Drawable drawableUp2 = new RoundCorner ( context, Color.WHITE );

        BottomRoundCorner bottomDrawable2 = new BottomRoundCorner ( context, 0xffdedcdc, false );
        Drawable drawableRight = DrawableUtils.newSelector ( drawableUp2, bottomDrawable2 );

        mRightButton = createButton ( context, drawableRight, 0 );

        TextView line = createLine ( context );

        // The add order puts the left button, then the vertical divider, then the right button.
        layout.addView ( mLeftButton );
        layout.addView ( line );
        layout.addView ( mRightButton );

        // The horizontal divider is added before the row, so it sits above the buttons.
        addView ( createHorizontalLine ( context ) );
        addView ( layout );
    }


    @SuppressWarnings("deprecation")
    private Button createButton(Context context, Drawable drawable, int padding) {
        Button tv = new CustomButton ( context );
        tv.setTextColor ( 0xffff6815 );
        // Text size is 38/600 of the width, 45 px at 720 px.
        tv.setTextSize ( TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600 );
        tv.setBackgroundDrawable ( drawable );
        tv.setGravity ( Gravity.CENTER );
        // Top and bottom padding are 20/600 of the width, 24 px at 720 px.
        int vpads = mLayoutWidth * 20 / 600;
        tv.setPadding ( 0, vpads, 0, vpads );

        // Zero width with weight 1 shares the row's remaining space equally between the visible
        // buttons after the divider.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams ( 0,
                LayoutParams.MATCH_PARENT, 1 );
        tv.setLayoutParams ( params );
        return tv;
    }


    public void setLeftText(String text) {
        mLeftButton.setText ( text );
    }

    public void setRightText(String text) {
        mRightButton.setText ( text );
    }

    /**
     * 设置左侧按钮的点击监听
     */
    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener ( listener );
    }

    /**
     * 设置右侧按钮的点击监听
     */
    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener ( listener );
    }


    public void setVisible(boolean leftButton, boolean rightButton) {
        mLeftButton.setVisibility ( leftButton ? View.VISIBLE : View.GONE );
        mRightButton.setVisibility ( rightButton ? View.VISIBLE : View.GONE );
    }

    @SuppressWarnings("deprecation")
    private TextView createLine(Context context) {

        // The divider is 1 px wide and as tall as the row.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams ( 1,
                LayoutParams.MATCH_PARENT );

        CustomTextView line = new CustomTextView ( context );
        line.setGravity ( Gravity.CENTER );

        line.setBackgroundColor ( 0xffb5b3b4 );
        line.setLayoutParams ( parentParams );

        return line;
    }

    @SuppressWarnings("deprecation")
    private TextView createHorizontalLine(Context context) {
        // The divider is as wide as the parent and 1 px tall.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams (
                LayoutParams.MATCH_PARENT, 1 );

        CustomTextView line = new CustomTextView ( context );
        line.setGravity ( Gravity.CENTER );

        line.setBackgroundColor ( 0xffb5b3b4 );
        line.setLayoutParams ( parentParams );

        return line;
    }


}
