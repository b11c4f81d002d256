/*
 * Builds a horizontal row of two equal-width buttons with a fixed gap between them, all sized as
 * fractions of LayoutUtils.getLayoutWidth over a 600-unit design width. Every constructor ends in
 * init, which adds the left button, then a spacer View, then the right button, so child order is
 * left, gap, right. Callers then fill in text, listeners, visibility and selected state through
 * the setters. Each setter works on buttons made during construction.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class BtnLayout extends LinearLayout {

    private Button mLeftButton;
    private Button mRightButton;
    private int mLayoutWidth;

    public BtnLayout(Context context) {
        // -1 is a sentinel: any negative top padding makes init compute the default margin.
        this(context, -1);
    }

    public BtnLayout(Context context, int paddingTop) {
        this(context, paddingTop, 0);
    }

    public BtnLayout(Context context, int paddingTop, int paddingBottom) {
        super(context);
        init(context, paddingTop, paddingBottom);
    }

    private void init(Context context, int paddingTop, int paddingBottom) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // A negative value selects the default of 20/600 of the layout width, e.g. 36 px for a
        // width of 1080 (1080*20/600).
        if (paddingTop < 0) {
            paddingTop = mLayoutWidth * 20 / 600;
        }

        // Height is 94/600 of the layout width with integer truncation, e.g. 1080*94/600 = 169.2,
        // so 169 px.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                mLayoutWidth * 94 / 600);
        params.topMargin = paddingTop;
        params.bottomMargin = paddingBottom;
        setLayoutParams(params);
        // The left button gets a four-argument selector that includes a gray drawable and a null
        // slot, while the right button gets only two drawables. Which state each slot maps to is
        // decided by DrawableUtils.newSelector.
        Drawable leftDrawable = DrawableUtils.newSelector(
                new RoundCorner(context, 0xffffbc31),
                new RoundCorner(context, 0xffffa72b),
                null,
                new RoundCorner(context, Color.GRAY));
        mLeftButton = createButton(context, leftDrawable, 0);

        Drawable rightDrawable = DrawableUtils.newSelector(
                new RoundCorner(context, 0xffff7d12),
                new RoundCorner(context, 0xffff680f));
        mRightButton = createButton(context, rightDrawable, paddingTop);
        View view = new View(context);
        // The spacer's width reuses the resolved paddingTop, so the gap between the buttons equals
        // the row's top margin.
        view.setLayoutParams(new ViewGroup.LayoutParams(paddingTop, LayoutParams.WRAP_CONTENT));

        this.addView(mLeftButton);
        this.addView(view);
        this.addView(mRightButton);
    }

    private Button createButton(Context context, Drawable drawable, int paddingTop) {
        Button button = new UnClickableBtn(context);
        button.setTextColor(Color.WHITE);
        // Text size is in raw pixels (COMPLEX_UNIT_PX), 38/600 of the layout width, so it scales
        // with the layout and not with the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        int padding = mLayoutWidth * 20 / 600;
        button.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 makes the two buttons split the width left over after the
        // spacer equally.
        LayoutParams btnParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        button.setLayoutParams(btnParams);
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftDrawable(Drawable drawable) {
        mLeftButton.setBackgroundDrawable(drawable);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /**
     * GONE removes a button from layout, so the other weighted button expands into the freed width
     * beside the spacer.
     */
    public void setVisible(boolean leftVisible, boolean rightVisible) {
        mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the buttons' selected state, not View clickability; what selected looks like or does
     * depends on the selector drawables and UnClickableBtn.
     */
    public void setClickable(boolean leftClickable, boolean rightClickable) {
        mLeftButton.setSelected(leftClickable);
        mRightButton.setSelected(rightClickable);
    }
}
