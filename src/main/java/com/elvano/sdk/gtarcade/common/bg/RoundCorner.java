/*
 * Solid rectangle in the given color with all four corners rounded by layout width*8/600; for
 * example, a width of 600 gives a radius of 8.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class RoundCorner extends GradientDrawable {
	public RoundCorner(Context context, int backgroundColor){
		setColor(backgroundColor);
		setShape(RECTANGLE);
		setCornerRadius(LayoutUtils.getLayoutWidth(context) * 8 / 600);
	}
}
