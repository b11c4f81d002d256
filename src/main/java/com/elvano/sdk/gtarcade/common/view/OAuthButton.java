/*
 * Builds one third-party sign-in row: an icon loaded by asset name, a label that takes all spare
 * width, and a fixed-size arrow at the end. The background pairs a light rounded fill with a thin
 * gray stroke for the normal state and a dark fill for the press state. Every dimension is a
 * fraction of LayoutUtils' layout width on a 600-unit scale. init must therefore set mLayoutWidth
 * and the padding fields before the child factories read them.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class OAuthButton extends LinearLayout {
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mLayoutWidth;
    public OAuthButton(Context context,String leftPic,String text) {
        super(context);
        
        init(context,leftPic,text);
    }
    
    /**
     * The padding fields are computed before any child is created because createTextView reads
     * them. If the order were reversed, the label would get zero padding.
     */
    private void init(Context context,String leftPic,String text){
    	mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mPaddingLeft = 30*mLayoutWidth/600;
        mPaddingRight =  16*mLayoutWidth/600;
        mPaddingTop =  25*mLayoutWidth/600;
        
        setGravity(Gravity.CENTER_VERTICAL);
        
        ImageView imageView = createImageView(context,leftPic);
        TextView textView = createTextView(context,text);
        
        addView(imageView);
        addView(textView);
        addView(createArrow(context));
        
        RoundCorner normal = new RoundCorner(context, 0xF2EEEEEE);
        // The stroke is width/600 pixels with no minimum, so a layout narrower than 600 gets a
        // stroke of 0.
        normal.setStroke(mLayoutWidth/600, 0xffc6c6c6);
      RoundCorner press = new RoundCorner(context, 0xBF434343);
      setBackgroundDrawable(DrawableUtils.newSelector(normal,press));
    }
    
    private ImageView createImageView(Context context,String leftPic){
        ImageView imageView = new ImageView(context);
        // The product is computed in int and then widened to float, so the fraction is dropped
        // before conversion; for example, a width of 720 gives 48.0.
        float width = 40*mLayoutWidth/600;
        float height = 40*mLayoutWidth/600;
        // If leftPic fails to load, the IOException is only printed; the row is still built,
        // without an icon.
        try {
            imageView.setImageDrawable(DrawableUtils.getDrawable(context,leftPic,width,height));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int padding = 25*mLayoutWidth/600;
        imageView.setPadding(padding, 0, 0, 0);
        return imageView;
    }
    
    private TextView createTextView(Context context,String text){
        CustomTextView textView = new CustomTextView(context);
        textView.setText(text);
        textView.setTextColor(0xff414141);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingTop);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31*mLayoutWidth/600);
        // Zero width with weight 1 makes the label absorb the remaining width, which pushes the
        // arrow to the end of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        textView.setLayoutParams(params);
        
        return textView;
    }
    
    /**
     * The arrow is a text view shown only through its background drawable, so its 15x30-unit
     * layout size sets the drawable's bounds; for example, 24x48 px at a width of 960. This
     * two-argument getDrawable is called without a try block.
     */
    private View createArrow(Context context){
        CustomTextView textView = new CustomTextView(context);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                15*mLayoutWidth/600,
                30*mLayoutWidth/600);
        params.rightMargin = 20*mLayoutWidth/600;
        textView.setLayoutParams(params);
        textView.setBackgroundDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_right"));
        return textView;
    }
}
