/*
 * Rounded rectangle filled with the translucent light gray Color.BACKGROUND, with radius
 * width*8/600 like the other corner drawables.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class WhiteRoundCorner extends GradientDrawable{
	public WhiteRoundCorner(Context context){
		setColor(Color.BACKGROUND);
		setShape(RECTANGLE);
		setCornerRadius(LayoutUtils.getLayoutWidth(context) * 8 / 600);
	}
}
