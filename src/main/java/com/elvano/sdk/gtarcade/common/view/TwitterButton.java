/*
 * Builds a single CustomButton version of the sign-in row. The left icon and right arrow are
 * compound drawables instead of child views, the label is left-aligned and vertically centered,
 * and the rounded background switches to a dark fill in the press state. All sizes scale from
 * LayoutUtils' width on a 600-unit scale.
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

public class TwitterButton extends CustomButton {
    private int mLayoutWidth;
    public TwitterButton(Context context,String leftPic,String text) {
        super(context);
        
        init(context,leftPic,text);
    }
    
    private void init(Context context,String leftPic,String text) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setText(text);
        setTextColor(0xff414141);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 31*mLayoutWidth/600);
        setTypeface(Typeface.DEFAULT);
        // LEFT is absolute, so the label stays left-aligned in right-to-left layouts too.
        setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
        setPadding(25*mLayoutWidth/600, 25*mLayoutWidth/600, 25*mLayoutWidth/600, 25*mLayoutWidth/600);

        // Both drawables load inside one try block, so if either load fails, neither the icon nor
        // the arrow is set.
        try {
            Drawable drawableLeft = DrawableUtils.getDrawable(context, leftPic,40*mLayoutWidth/600,40*mLayoutWidth/600);
            Drawable drawableRight = DrawableUtils.getDrawable(context, "yz_ic_arrow_right",15*mLayoutWidth/600,30*mLayoutWidth/600);

            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,drawableRight , null);
            // The same 25-unit gap separates the label from each drawable; for example, 30 px at a
            // width of 720.
            setCompoundDrawablePadding(25*mLayoutWidth/600);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RoundCorner normal = new RoundCorner(context, 0xF2EEEEEE);
        normal.setStroke(mLayoutWidth/600, 0xffc6c6c6);
        RoundCorner press = new RoundCorner(context, 0xBF434343);
        setBackgroundDrawable(DrawableUtils.newSelector(normal,press));
    }
}
