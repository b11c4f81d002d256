/*
 * Shows a logging-in card with the account name on top, a spinning loading icon beside a logging
 * label in the middle, and a switch-account strip across the bottom. The class itself is the
 * vertical container, and every size scales from the LayoutUtils width over 600. The loading
 * animation starts while the views are being built. Callers supply the account name with setText
 * and attach the switch action with setSwitchClickListener.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class VerifyLayout extends LinearLayout
{

    private int mLayoutWidth;

    /**
     * Kept as a field so setText can fill it in after construction.
     */
    private CustomTextView mAccountText;

    /**
     * Kept as a field so a click listener can be attached after construction.
     */
    private View mSwitchView;

    public VerifyLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // Must come first, since every create method below scales from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout accountLayout = createAccountLayout(context);
        LinearLayout loadLayout = createLoadLayout(context);
        // Small gap above the loading row, for example 12 px at width 720.
        loadLayout.setPadding(0, mLayoutWidth * 10 / 600, 0, 0);
        mSwitchView = createSwitchLayout(context);
        // The addView order fixes the vertical order: account, loading row, switch strip.
        addView(accountLayout);
        addView(loadLayout);
        addView(mSwitchView);
        setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 40 / 600;
        setPadding(0, padding, 0, padding);
        // A light grey background with slight transparency from the 0xf2 alpha.
        setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Keeps the card at least the reference width even when the account name is short.
        setMinimumWidth(mLayoutWidth);
    }

    private View createSwitchLayout(Context context)
    {
        CustomTextView textView = new CustomTextView(context);
        textView.setTextColor(0xff414141);
        // Text aligns to the right edge, and the right padding below keeps it away from the card's
        // corner.
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setPadding(0, 0, mLayoutWidth * 20 / 600, 0);
        textView.setText(Tools.getString(context, "gta_switch_account"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        // Rounded only at the bottom, so the strip matches the card's lower corners.
        textView.setBackgroundDrawable(new BottomRoundCorner(context, 0xffd4d2d2));
        // The strip is 70/600 of the width tall and sits 45/600 below the loading row, so 70 px
        // and 45 px at width 600.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 70
                / 600);
        layoutParams.topMargin = mLayoutWidth * 45 / 600;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private LinearLayout createLoadLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(createLoadingImage(context));
        linearLayout.addView(createTitleView(context));
        return linearLayout;
    }

    private ImageView createLoadingImage(Context context)
    {
        ImageView loadingView = new ImageView(context);
        loadingView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
        // The animation starts at creation, before the view is attached, so it is running by the
        // time the card is shown.
        loadingView.startAnimation(new LoadingAnimation(context));
        // A square icon of 30/600 of the width per side, with a 20/600 gap before the label.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mLayoutWidth * 30 / 600, mLayoutWidth * 30
                / 600);
        layoutParams.rightMargin = mLayoutWidth * 20 / 600;
        loadingView.setLayoutParams(layoutParams);
        return loadingView;
    }

    private TextView createTitleView(Context context)
    {
        CustomTextView textView = new CustomTextView(context);
        textView.setTextColor(0xff414141);
        textView.setText(Tools.getString(context, "gta_logging"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
        return textView;
    }

    private LinearLayout createAccountLayout(Context context)
    {
        LinearLayout parentLayout = new LinearLayout(context);
        mAccountText = new CustomTextView(context);
        mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
        mAccountText.setTextColor(0xfff66815);
        // Single line with an end ellipsis, so a long account name is cut off instead of wrapping
        // and growing the card.
        mAccountText.setSingleLine(true);
        mAccountText.setEllipsize(TextUtils.TruncateAt.END);
        parentLayout.addView(mAccountText);
        return parentLayout;
    }

    public void setText(String name)
    {
        mAccountText.setText(name);
    }

    public void setSwitchClickListener(OnClickListener l)
    {
        mSwitchView.setOnClickListener(l);
    }
}
