/*
 * A login button with white centered text whose size and vertical padding scale with the layout
 * width on a 600-unit scale; callers supply its background colors through
 * setBackgroundColor(int,int).
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class LoginButton extends CustomButton {

	private int mLayoutWidth;
	public LoginButton(Context context) {
		this(context, 0);
		
	}
    
    public LoginButton(Context context,int topMargin) {
        super(context);
        
        init(context,topMargin);
    }
    
    private void init(Context context,int topMargin) {
    	
    	mLayoutWidth = LayoutUtils.getLayoutWidth(context);
    	
        setTextColor(Color.WHITE);
        // The text size is 31/600 of the width; for example, 600 gives 31 px and 1200 gives 62 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 31*mLayoutWidth/600);
        
        setGravity(Gravity.CENTER);
        int padding = 25*mLayoutWidth/600;
            setPadding(0, padding, 0, padding);
    }
    
    /**
     * This overloads, rather than overrides, the one-argument View.setBackgroundColor. It passes a
     * RoundCorner in the normal color and one in the press color to DrawableUtils.newSelector and
     * installs the result as the background.
     */
    public void setBackgroundColor(int normal,int press) {
    		setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(getContext(),normal),
    				new RoundCorner(getContext(),press)));
    }
}
