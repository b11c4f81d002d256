/*
 * Builds the right-hand side of a web title bar: a single-line gray text label, an image button
 * and a close button. The layout aligns to the parent's end edge, and all sizes are scaled from
 * the layout width read once from LayoutUtils. The host sets the label text and the image
 * drawable, and it toggles the visibility of each of the three views. One click listener is shared
 * by the label and the image, and the close button takes a separate listener.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebTitleRightLayout extends RelativeLayout
{

    private TextView mTextView;
    /**
     * mImageView holds a drawable supplied later by the host, while mCloseView gets its selector
     * drawable at creation.
     */
    private ImageView mCloseView, mImageView;
    /**
     * Reference width that every size in this layout is scaled against, as a fraction of 600
     * units.
     */
    private int mLayoutWidth;

    public WebTitleRightLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // Read before the child views are built, since each factory method scales its sizes from
        // this width.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        mTextView = createTextView(context);
        mImageView = createImageView(context);
        mCloseView = createImageView(context, "yz_ic_web_close", "yz_ic_web_close");

        RelativeLayout.LayoutParams params = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_END pins this block to the end edge of its RelativeLayout parent. In a
        // left-to-right layout, that is the right side.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.setLayoutParams(params);

        // The children are added in the order text, image, close, and later ones draw above
        // earlier ones where they overlap.
        this.addView(mTextView);
        this.addView(mImageView);
        this.addView(mCloseView);
        this.setGravity(Gravity.CENTER_VERTICAL);

    }

    private TextView createTextView(Context context)
    {
        TextView textView = new CustomTextView(context);

        // Text size is the 32-unit design size scaled to the width, so a width of 720 gives 32 *
        // 720 / 600 = 38 pixels.
        int textSize = mLayoutWidth * 32 / 600;
        textView.setSingleLine();
        textView.setTextColor(Color.GRAY);
        // COMPLEX_UNIT_PX applies the scaled value as raw pixels, so no further density scaling is
        // applied on top of the width-based size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int padding = 20 * mLayoutWidth / 600;
        textView.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Leaves a 20-unit gap on the right, so at a width of 600 the label stays 20 pixels clear
        // of the end edge.
        params.rightMargin = 20 * mLayoutWidth / 600;
        textView.setLayoutParams(params);

        return textView;
    }

    /**
     * The image slot is 90 by 60 design units and has no drawable until setImageDrawable is
     * called. Unlike the close button it is not set to GONE here, so it starts out visible.
     */
    private ImageView createImageView(Context context)
    {
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        int padding = 12 * mLayoutWidth / 600;
        imageView.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams params = new LayoutParams(90 * mLayoutWidth / 600, 60 * mLayoutWidth / 600);
        params.rightMargin = 30 * mLayoutWidth / 600;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * Builds the close button with the same 60-unit square size, 12-unit padding and left margin
     * as the buttons of the left-hand title layout, and it starts hidden.
     */
    private ImageView createImageView(Context context, String backNormal, String backPress)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.newSelector(context, backNormal, backPress));

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        int padding = 12 * mLayoutWidth / 600;
        imageView.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60 * mLayoutWidth / 600, 60 *
                mLayoutWidth / 600);
        params.leftMargin = padding;
        imageView.setLayoutParams(params);
        imageView.setVisibility(View.GONE);

        return imageView;
    }

    /**
     * Sets the drawable and its visibility together, so the host can swap the icon and show or
     * hide it in one call.
     */
    public void setImageDrawable(Drawable drawable, boolean showImage)
    {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(showImage ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposes the image view itself so the host can adjust it beyond what this class sets.
     */
    public ImageView getImageView()
    {
        return mImageView;
    }

    public void setText(String text, boolean showText)
    {
        mTextView.setText(text);
        mTextView.setVisibility(showText ? View.VISIBLE : View.GONE);
    }

    /**
     * GONE removes a view from layout entirely, unlike INVISIBLE, so hidden views leave no empty
     * space.
     */
    public void setVisible(boolean showText, boolean showImage, boolean showClose)
    {
        mTextView.setVisibility(showText ? View.VISIBLE : View.GONE);
        mImageView.setVisibility(showImage ? View.VISIBLE : View.GONE);
        mCloseView.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    /**
     * The label and the image share one listener; the listener can tell which was tapped from the
     * View passed to onClick.
     */
    public void setClickListener(OnClickListener onClickListener)
    {
        mTextView.setOnClickListener(onClickListener);
        mImageView.setOnClickListener(onClickListener);
    }

    public void setOnCloseClickListener(OnClickListener onClickListener)
    {
        mCloseView.setOnClickListener(onClickListener);
    }

}
