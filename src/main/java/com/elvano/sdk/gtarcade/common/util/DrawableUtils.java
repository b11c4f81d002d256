/*
 * Builds drawables from app assets and state-list selectors for views. Asset images are decoded
 * either as they are or scaled to a target size. The color and asset-name overloads of newSelector
 * turn their inputs into drawables, skipping a -1 color or an empty name. Every newSelector
 * overload ends in the four-drawable version, which adds states in a fixed order. newCheckDrawable
 * pairs two scaled asset images as the checked and unchecked states.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableUtils {

    /**
     * Returns null when the asset cannot be opened; try-with-resources closes the stream in every
     * case.
     */
    public static Drawable getDrawable(Context context, String picName) {
        Drawable d = null;
        try (InputStream is = context.getAssets().open(picName)) {
            d = Drawable.createFromResourceStream(context.getResources(), null, is, picName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Passing -1 for the focused and disabled colors leaves those states out of the selector.
     */
    public static StateListDrawable newSelector(int normalColor, int pressedColor) {
        return newSelector(normalColor, pressedColor, -1, -1);
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 image asked for
     * 100x100 gets scale factors 0.5 and 1.0. A missing asset throws IOException to the caller.
     */
    public static Drawable getDrawable(Context context, String picName, float newWidth, float newHeight)
            throws IOException {

        InputStream is = context.getAssets().open(picName);
        Bitmap bm = BitmapFactory.decodeStream(is);
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        is.close();
        return new BitmapDrawable(context.getResources(), newbm);
    }

    public static StateListDrawable newSelector(int normalColor, int pressedColor, int focusedColor,
            int unableColor) {

        Drawable normalDrawable = null;

        // -1 means no drawable for this state; since opaque white (0xFFFFFFFF) is also -1 as an
        // int, that color cannot be used in any of the four slots.
        if (normalColor != -1) {
            normalDrawable = new ColorDrawable(normalColor);
        }
        Drawable pressedDrawable = null;
        if (pressedColor != -1) {
            pressedDrawable = new ColorDrawable(pressedColor);
        }
        Drawable focusedDrawable = null;
        if (focusedColor != -1) {
            focusedDrawable = new ColorDrawable(focusedColor);
        }
        Drawable unableDrawable = null;
        if (unableColor != -1) {
            unableDrawable = new ColorDrawable(unableColor);
        }
        return newSelector(normalDrawable, pressedDrawable, focusedDrawable, unableDrawable);
    }

    public static StateListDrawable newSelector(Context context, String normalPic, String pressedPic) {
        // The empty names for the focused and disabled images make those states be skipped.
        return newSelector(context, normalPic, pressedPic, "", "");
    }

    public static StateListDrawable newSelector(Context context, String normalPic, String pressedPic,
            String focusedPic, String unablePic) {
        Drawable normalDrawable = null;
        // A name that is not empty but has no asset still gives null from getDrawable, so that
        // state is left out.
        if (!TextUtils.isEmpty(normalPic)) {
            normalDrawable = getDrawable(context, normalPic);
        }
        Drawable pressedDrawable = null;
        if (!TextUtils.isEmpty(pressedPic)) {
            pressedDrawable = getDrawable(context, pressedPic);
        }
        Drawable focusedDrawable = null;
        if (!TextUtils.isEmpty(focusedPic)) {
            focusedDrawable = getDrawable(context, focusedPic);
        }
        Drawable unableDrawable = null;
        if (!TextUtils.isEmpty(unablePic)) {
            unableDrawable = getDrawable(context, unablePic);
        }
        return newSelector(normalDrawable, pressedDrawable, focusedDrawable, unableDrawable);
    }


    public static StateListDrawable newSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        return newSelector(normalDrawable, pressedDrawable, null, null);
    }

    public static StateListDrawable newSelector(Drawable normalDrawable, Drawable pressedDrawable,
            Drawable focusedDrawable, Drawable unableDrawable) {

        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first entry whose state set matches, so the add order sets
        // priority: focused, then pressed, then disabled, then normal.
        int[] pressed = new int[] { android.R.attr.state_pressed };
        if (focusedDrawable != null) {
            selector.addState(new int[] { android.R.attr.state_focused }, focusedDrawable);
        }
        if (pressedDrawable != null) {
            selector.addState(pressed, pressedDrawable);
        }
        if (unableDrawable != null) {
            // A negative attribute matches when that state is absent, so this entry applies to
            // disabled views.
            selector.addState(new int[] { -android.R.attr.state_enabled }, unableDrawable);
        }
        if (normalDrawable != null) {
            // The empty state set matches every state and acts as the fallback, so it must be
            // added after the specific states.
            selector.addState(new int[] {}, normalDrawable);
            selector.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
        }
        return selector;
    }

    /**
     * Throws IOException if either asset is missing; both images are scaled to width x height
     * before use.
     */
    public static StateListDrawable newCheckDrawable(Context context, String checkedPic, String unCheckedPic,
            int width, int height) throws IOException {
        Drawable checkedDrawable = getDrawable(context, checkedPic, width, height);
        Drawable unCheckedDrawable = getDrawable(context, unCheckedPic, width, height);
        StateListDrawable selector = new StateListDrawable();
        if (checkedDrawable != null) {
            selector.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
        } 
        if(unCheckedDrawable !=null){   
            // The negated checked attribute makes this the image for any state that is not
            // checked.
            selector.addState(new int[] { -android.R.attr.state_checked }, unCheckedDrawable);
        }
        return selector;
    }
}
