/*
 * White input-field background with rounded corners and a light gray border, both scaled to the
 * layout width.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class GrayRoundCorner extends GradientDrawable {
    public GrayRoundCorner(Context context) {
        int width = LayoutUtils.getLayoutWidth(context);
        setColor(Color.INPUT_BACKGROUND);
        setShape(RECTANGLE);
        setCornerRadius(width * 8 / 600);
        // The border is width*2/600, so 1080 gives 3 pixels, while the radius 1080*8/600 gives 14.
        setStroke(width * 2 / 600, Color.INPUT_STROKE);
    }
}
