/*
 * Builds a two-button bar: a 1 px horizontal rule on top, then a row holding a left button, a 1 px
 * vertical divider and a right button. The bar gives itself a fixed height and top margin as
 * LinearLayout params, which take effect when its parent is a LinearLayout. Button labels,
 * listeners and visibility are set through the public setters after construction. Sizes scale from
 * LayoutUtils' layout width on a 600-unit basis.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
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
 * 顶部分隔线加左右两个按钮的按钮栏
 * */
public class PerSDCardButton extends LinearLayout {

    private int mLayoutWidth;
    private Button mLeftButton;
    private Button mRightButton;

    public PerSDCardButton(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Passing -1 makes init use the default top margin.
        init(context, -1);
    }

    public PerSDCardButton(Context context, int topMargin) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context, topMargin);
    }

    private void init(Context aContext, int topMargin) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(aContext);
        // Any negative topMargin picks the default of 20/600 of the width (20 px at 600, 36 px at
        // 1080); zero or more is used as given, so 0 means no gap.
        int top = topMargin < 0 ? 20 * mLayoutWidth / 600 : topMargin;
        LinearLayout item = new LinearLayout(aContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 94 * mLayoutWidth / 600);
        params.topMargin = top;
        setLayoutParams(params);
        // Each button gets a selector built from a plain rounded drawable and a bottom-rounded
        // one; the two buttons differ only in the boolean passed to BottomRoundCorner.
        mLeftButton = createButton(aContext, DrawableUtils
                .newSelector(new RoundCorner(aContext, 0xffffffff), new BottomRoundCorner(aContext,
                                0xffdedcdc, true)), 0);
        mRightButton = createButton(aContext, DrawableUtils
                .newSelector(new RoundCorner(aContext, 0xffffffff), new BottomRoundCorner(aContext,
                                0xffdedcdc, false)), 0);
        TextView lineTextView = createLine(aContext);
        // Added in display order: left button, divider, right button.
        item.addView(mLeftButton);
        item.addView(lineTextView);
        item.addView(mRightButton);
        // The rule goes in first so it sits above the button row.
        addView(createHorizontalLine(aContext));
        addView(item);
    }

    private Button createButton(Context context, Drawable drawable, int topMargin) {
        CustomButton button = new CustomButton(context);
        button.setTextColor(0xffff6815);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        int padding = 20 * mLayoutWidth / 600;
        button.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1.0f);
        button.setLayoutParams(params);
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setLeftButtonListener(OnClickListener onClickListener) {
        mLeftButton.setOnClickListener(onClickListener);
    }

    public void setRightButtonListener(OnClickListener onClickListener) {
        mRightButton.setOnClickListener(onClickListener);
    }

    /**
     * GONE takes a button out of layout, so the other button's weight gives it all the remaining
     * width; the vertical divider stays visible either way.
     */
    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? VISIBLE : GONE);
        mRightButton.setVisibility(right ? VISIBLE : GONE);
    }

    private TextView createLine(Context context) {
        // Exactly 1 px wide in raw pixels, not scaled with the layout width, and as tall as the
        // row.
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xffb5b3b4);
        textView.setLayoutParams(params);
        return textView;
    }

    private TextView createHorizontalLine(Context context) {
        // A 1 px rule across the full width of the bar.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xffb5b3b4);
        textView.setLayoutParams(params);
        return textView;
    }
}
