/*
 * Builds a storage warning card with the same structure as the single-button prompt. The message
 * is a warning, and the bottom row is a PerSDCardButton with a continue action on the left and a
 * cancel action on the right. All sizes scale from the LayoutUtils width over a 600 reference. The
 * tree is built in the constructor, and the public setters change texts or attach left and right
 * listeners afterwards.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class PerSDCardLayout extends ScrollView
{

    private TitleLayout mTitleLayout;

    private TextView mTipText;

    /**
     * The two-action bottom row, whose left and right sides get their text and listeners
     * separately.
     */
    private PerSDCardButton mBottom;

    private int mLayoutWidth;

    public PerSDCardLayout(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // Set before the tree is built, because createTextView and createParentLayout read it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context)
    {
        mTitleLayout = new TitleLayout(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_per_tip"));
        mTitleLayout.setTextColor(0xff000000);
        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_per_sdcard_warning"));
        mBottom = new PerSDCardButton(context);
        // Left is continue and right is cancel; setDefineListener and setCancelListener attach to
        // these same sides.
        mBottom.setLeftText(Tools.getString(context, "gta_per_continue"));
        mBottom.setRightText(Tools.getString(context, "gta_per_cancel"));
        LinearLayout layout = createParentLayout(context);
        layout.addView(mTitleLayout);
        layout.addView(mTipText);
        layout.addView(mBottom);
        return layout;
    }

    /**
     * Replaces only the right-side label; the left keeps its default continue text.
     */
    public void setCancelText(String content)
    {
        mBottom.setRightText(content);
    }

    private TextView createTextView(Context context)
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xff1b1b1b);
        // At width 600 the text is 30 px, and the side and bottom padding below are also 30 px
        // each.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        textView.setLayoutParams(params);
        int padding = mLayoutWidth * 30 / 600;
        // No top padding, so the message follows the title directly.
        textView.setPadding(padding, 0, padding, padding);
        return textView;
    }

    private LinearLayout createParentLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xffffffff));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The card has a fixed reference width and is centred within the ScrollView by gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    public void setTitle(String title)
    {
        mTitleLayout.setText(title);
    }

    public void setTip(String tip)
    {
        mTipText.setText(tip);
    }

    /**
     * The listener goes on the left, continue side.
     */
    public void setDefineListener(OnClickListener l)
    {
        mBottom.setLeftButtonListener(l);
    }

    /**
     * The listener goes on the right, cancel side.
     */
    public void setCancelListener(OnClickListener l)
    {
        mBottom.setRightButtonListener(l);

    }
}
