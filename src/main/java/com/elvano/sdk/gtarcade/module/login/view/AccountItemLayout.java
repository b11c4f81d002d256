/*
 * Builds one row of the saved-account list: a single-line username label fills the space left of a
 * right-aligned delete icon. All sizes come from the layout width on a 600-unit scale. The delete
 * listener is stored as well as attached, so the adapter can read it back and rebind a recycled
 * row.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountItemLayout extends RelativeLayout {
    /**
     * Fixed id 1 lets the label's LEFT_OF rule find the delete icon. It only has to be unique
     * among this row's children.
     */
    private final int ID_IMAGE = 1;//deleteImage的ID
    private TextView mTextView;
    private int mLayoutWidth;
    private ImageView mDeleteImage;
    private View.OnClickListener mDeleteClickListener;

    public AccountItemLayout(Context context) {
        super(context);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mDeleteImage = createDeleteImage(context);
        mTextView = createTextView(context);
        addView(mDeleteImage);
        addView(mTextView);
        // The row is at least 94/600 of the layout width tall, for example 94 px at a 600 px
        // width.
        setMinimumHeight(mLayoutWidth * 94 / 600);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xff464646);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Text size is given in raw pixels so it scales with the layout width: 35 px at a 600 px
        // width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 35 / 600);
        int padding = mLayoutWidth * 25 / 600;
        textView.setPadding(padding, 0, padding, 0);
        LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        textParams.addRule(RelativeLayout.LEFT_OF, ID_IMAGE);
        textView.setLayoutParams(textParams);
        return textView;
    }

    private ImageView createDeleteImage(Context context) {
        // The icon is a square of 55/600 of the width, 110 px at a 1200 px width. Its 10/600
        // padding on every side shrinks the drawn image inside it.
        LayoutParams deleteParams = new LayoutParams(mLayoutWidth * 55 / 600, mLayoutWidth * 55 / 600);
        deleteParams.rightMargin = mLayoutWidth * 15 / 600;
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int padding = mLayoutWidth * 10 / 600;
        ImageView deleteImage = new ImageView(context);
        deleteImage.setId(ID_IMAGE);
        deleteImage.setPadding(padding, padding, padding, padding);
        deleteImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        deleteImage.setLayoutParams(deleteParams);
        return deleteImage;
    }

    public void setText(String accountName) {
        mTextView.setText(accountName);
    }

    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        this.mDeleteClickListener= onClickListener;
        mDeleteImage.setOnClickListener(onClickListener);
    }

    /**
     * Returns exactly the listener last passed to setOnDeleteClickListener, or null if none was
     * set.
     */
    public View.OnClickListener getOnDeleteClickListener() {
        return mDeleteClickListener;
    }
}
