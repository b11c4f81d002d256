/*
 * Builds a button with a caller-named icon on the left, the given text, and a right arrow, on a
 * rounded background selector with a 1/600 border. It sizes text, padding and icons from the
 * layout width.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class LinkToButton extends CustomButton {

    private int mLayoutWidth;

    public LinkToButton(Context context, String leftPic, String text) {
        super(context);
        init(context, leftPic, text);
    }

    private void init(Context context, String leftPic, String text) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setText(text);
        setTextColor(0xff414141);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 31 / 600);
        // CustomButton's constructor runs first, so this replaces any asset font it applied with
        // the default typeface.
        setTypeface(Typeface.DEFAULT);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setPadding(mLayoutWidth * 25 / 600, mLayoutWidth * 25 / 600,
                mLayoutWidth * 25 / 600, mLayoutWidth * 25 / 600);
        // If either drawable fails with IOException, neither compound drawable is set; text and
        // background are still applied.
        try {
            Drawable left = DrawableUtils.getDrawable(context, leftPic,
                    mLayoutWidth * 40 / 600, mLayoutWidth * 40 / 600);
            Drawable right = DrawableUtils.getDrawable(context,
                    "yz_ic_arrow_right", mLayoutWidth * 15 / 600, mLayoutWidth * 30 / 600);
            setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
            setCompoundDrawablePadding(mLayoutWidth * 25 / 600);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RoundCorner normalDrawable = new RoundCorner(context, 0xf2eeeeee);
        // Stroke width is layout width / 600 with integer division, e.g. 1 px at 1080 and 0 for
        // widths under 600.
        normalDrawable.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        RoundCorner pressedDrawable = new RoundCorner(context, 0xbf434343);
        // normalDrawable and pressedDrawable are passed in that order; newSelector assigns their
        // states.
        setBackgroundDrawable(DrawableUtils.newSelector(normalDrawable, pressedDrawable));
    }

}
