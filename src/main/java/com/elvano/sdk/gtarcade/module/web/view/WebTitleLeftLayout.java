/*
 * Builds the row of web-page navigation buttons (back, close, refresh, forward) for a title bar,
 * with every size derived from a layout width read once from LayoutUtils. Each button starts
 * hidden, and the host chooses which to show through setVisible. The host also attaches click
 * listeners per button. The back and close listeners are also kept in fields so that onBackPressed
 * can route a hardware back press to whichever of those two buttons is currently shown.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class WebTitleLeftLayout extends LinearLayout
{

    /**
     * Each button is created in init and never replaced, so the setters and setVisible can be
     * called any time after construction.
     */
    private ImageView mCloseView, mBackView, mForwardView, mRefreshView;
    /**
     * Reference width that every size in this layout is scaled against, as a fraction of 600
     * units.
     */
    private int mLayoutWidth;
    /**
     * Kept only so onBackPressed can call them directly; the refresh and forward listeners are
     * handed to their views and not stored.
     */
    private OnClickListener mCloseClickListener, mBackClickListener;

    public WebTitleLeftLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // Must be read before any createImageView call, because each button's size and padding are
        // computed from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        mBackView = createImageView(context, "yz_ic_web_back", "yz_ic_web_back");
        mCloseView = createImageView(context, "yz_ic_web_close", "yz_ic_web_close");
        mForwardView = createImageView(context, "yz_ic_web_forward", "yz_ic_web_forward");
        mRefreshView = createImageView(context, "yz_ic_web_refresh", "yz_ic_web_refresh");

        // The order of addView calls sets the left-to-right order on screen: back, close, refresh,
        // then forward.
        this.addView(mBackView);
        this.addView(mCloseView);
        this.addView(mRefreshView);
        this.addView(mForwardView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        this.setLayoutParams(layoutParams);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createImageView(Context context, String normalPic, String pressedPic)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.newSelector(context, normalPic, pressedPic));

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Integer arithmetic scales the 600-unit design sizes, so a width of 1080 gives 12 * 1080
        // / 600 = 21 pixels of padding (21.6 truncated) and a 108 by 108 button.
        int padding = 12 * mLayoutWidth / 600;
        imageView.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60 * mLayoutWidth / 600, 60 *
                mLayoutWidth / 600);
        params.leftMargin = padding;
        imageView.setLayoutParams(params);
        // Starts hidden so that only the buttons later enabled through setVisible take up space in
        // the row.
        imageView.setVisibility(View.GONE);

        return imageView;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its width and left margin and
     * the remaining buttons close the gap.
     */
    public void setVisible(boolean showBack, boolean showClose, boolean showRefresh, boolean showForward)
    {
        mBackView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mCloseView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        mRefreshView.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        mForwardView.setVisibility(showForward ? View.VISIBLE : View.GONE);
    }

    /**
     * Stored as well as attached, so a hardware back press can trigger the same action as tapping
     * close.
     */
    public void setOnCloseClickListener(OnClickListener onClickListener)
    {
        this.mCloseClickListener = onClickListener;
        mCloseView.setOnClickListener(onClickListener);
    }

    public void setOnBackClickListener(OnClickListener onClickListener)
    {
        this.mBackClickListener = onClickListener;
        mBackView.setOnClickListener(onClickListener);
    }

    public void setOnRefreshClickListener(OnClickListener onClickListener)
    {
        mRefreshView.setOnClickListener(onClickListener);
    }

    public void setOnForwardClickListener(OnClickListener onClickListener)
    {
        mForwardView.setOnClickListener(onClickListener);
    }

    /**
     * Returns true when the press was handled by invoking a button's listener, letting the caller
     * skip its default back handling; back takes priority over close.
     */
    public boolean onBackPressed()
    {
        boolean isTake = false;
        // isShown is true only when the view and all of its ancestors are visible, so nothing is
        // consumed while the whole title bar is hidden.
        if (mBackView.isShown() && mBackClickListener != null)
        {
            mBackClickListener.onClick(mBackView);
            isTake = true;
        } else
        {
            // Reached when back is hidden or has no listener stored; if close is not shown either,
            // the press is reported as unhandled.
            if (mCloseView.isShown())
            {
                mCloseClickListener.onClick(mCloseView);
                isTake = true;
            }
        }

        return isTake;
    }
}
