/*
 * Builds a semi-transparent dark rounded box holding a spinning loading icon and a label that
 * defaults to the "gta_loading" string. It is 94/600 of the layout width tall and wraps its width.
 * setText replaces the label afterwards. init is public, and each call adds another icon and
 * label.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class LoadingLayout extends LinearLayout {

    private TextView mText;
    private int mLayoutwidth;

    public LoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mLayoutwidth = LayoutUtils.getLayoutWidth(context);
        // 加载图片
        ImageView loadingImageView = createLoadingImage(context);
        // 加载框提示
        mText = createTitleView(context);
        mText.setText(Tools.getString(context, "gta_loading"));
        setBackgroundDrawable(new RoundCorner(context, 0xb3000000));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutwidth
                * 94 / 600);
        this.setLayoutParams(params);
        // Padding of 30/600 on every side within a fixed 94/600 height leaves 34/600 of vertical
        // room for the content.
        int padding = mLayoutwidth * 30 / 600;
        setPadding(padding, padding, padding, padding);
        this.addView(loadingImageView);
        this.addView(mText);
        this.setGravity(Gravity.CENTER);

    }

    private ImageView createLoadingImage(Context context) {
        ImageView loadingImageView = new ImageView(context);
        loadingImageView.setImageDrawable(DrawableUtils.getDrawable(context,
                "yz_ic_loading"));
        // The animation starts as soon as the icon is created, before the icon is attached.
        loadingImageView.startAnimation((new LoadingAnimation(context)));
        // The icon is a square 30/600 of the layout width, e.g. 54 px at 1080, with a 20/600 gap
        // before the text.
        LayoutParams params = new LayoutParams(mLayoutwidth * 30 / 600, mLayoutwidth
                * 30 / 600);
        params.rightMargin = mLayoutwidth * 20 / 600;
        loadingImageView.setLayoutParams(params);
        return loadingImageView;
    }

    private TextView createTitleView(Context context) {
        TextView text = new CustomTextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutwidth * 28 / 600);
        return text;
    }

    public void setText(String str) {
        mText.setText(str);
    }
}
