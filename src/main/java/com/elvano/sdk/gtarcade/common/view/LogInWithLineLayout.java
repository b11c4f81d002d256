/*
 * Builds a horizontal divider row: a thin gray line, a localized caption, and a second gray line.
 * Every size is a fraction of the layout width from LayoutUtils on a 600-unit scale. Both lines
 * have zero width and weight 1, so they split evenly whatever width the caption leaves.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class LogInWithLineLayout extends LinearLayout {
    private int mLayoutWidth;

    public LogInWithLineLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        View leftView = createLine(context);
        TextView textView = createTextView(context);
        View rightView = createLine(context);

        addView(leftView);
        addView(textView);
        addView(rightView);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context){
        CustomTextView textView = new CustomTextView(context);
        // The text size is 32/600 of the layout width, truncated by integer division; for example,
        // a width of 1200 gives 64 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,32*mLayoutWidth/600);
        textView.setTextColor(0xffababab);
        textView.setText(Tools.getString(context,"gta_login_with"));
        int padding = 5*mLayoutWidth/600;
        int paddingT = 20*mLayoutWidth/600;
        textView.setPadding(padding,paddingT,padding,paddingT);
        return textView;
    }

    private View createLine(Context context){
        View view = new View(context);
        view.setBackgroundColor(0xffc6c6c6);
        // The line thickness is width/600 in whole pixels, clamped to at least 1 so that a narrow
        // layout still draws the line; for example, a width of 480 gives 0, which becomes 1.
        int padding = mLayoutWidth / 600 >= 1 ? mLayoutWidth / 600 : 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,padding,1.0f);
        view.setLayoutParams(params);
        return view;
    }
}
