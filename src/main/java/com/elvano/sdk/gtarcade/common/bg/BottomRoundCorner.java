/*
 * Rectangle backgrounds whose bottom corners are rounded and whose top corners are square, with
 * the radius scaled to the layout width.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class BottomRoundCorner extends GradientDrawable{
	public BottomRoundCorner(Context context, int backgroundColor){
		setColor(backgroundColor);
		setShape(RECTANGLE);
		// The radius is width*8/600 in integer math, so 1080 gives 14; the eight radii are x/y
		// pairs for top-left, top-right, bottom-right and bottom-left.
		int radius = LayoutUtils.getLayoutWidth(context) * 8 / 600;
		float[] radiusArray = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
		setCornerRadii(radiusArray);
	}
	
	/**
	 * Same shape, with a one-pixel border in strokeColor.
	 */
	public BottomRoundCorner(Context context, int backgroundColor, int strokeColor){
		setColor(backgroundColor);
		setShape(RECTANGLE);
		int radius = LayoutUtils.getLayoutWidth(context) * 8 / 600;
		float[] radiusArray = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
		setCornerRadii(radiusArray);
		setStroke(1, strokeColor);
	}
	
	public BottomRoundCorner(Context context, int backgroundColor, boolean isLeft){
		setColor(backgroundColor);
		setShape(RECTANGLE);
		int radius = LayoutUtils.getLayoutWidth(context) * 8 / 600;
		// When isLeft is true, only the bottom-left corner is rounded; when it is false, only the
		// bottom-right corner is.
		float[] radiusArray = new float[]{0, 0, 0, 0, 
				isLeft ? 0 : radius,
				isLeft ? 0 : radius,
				isLeft ? radius : 0,
				isLeft ? radius : 0
				};
		setCornerRadii(radiusArray);
	}
}
