/*
 * Pairs a checkbox with a clickable label, both sized from the layout width. The box starts
 * checked. Until setOnTextClickListener replaces it, the default label listener toggles the box,
 * so tapping the text acts like tapping the box. Changes reach callers only through the listener
 * given to setOnBoxChangeListener, which fires for both box and label toggles.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class CheckBoxLayout extends LinearLayout {

    private CheckBox mCheckBox;
    private TextView mTextView;
    private int mLayoutWidth;

    public CheckBoxLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        mCheckBox = createBox(context);
        mTextView = createTextView(context);

        this.addView(mCheckBox);
        this.addView(mTextView);
        // Minimum row height is 80/600 of the layout width, e.g. 144 px at 1080.
        this.setMinimumHeight(mLayoutWidth * 80 / 600);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        TextView text = new CustomTextView(context);
        text.setTextColor(0xff464646);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 25 / 600);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(mDefaultClickListener);
        return text;
    }

    private CheckBox createBox(Context context) {
        CheckBox checkBox = new CheckBox(context);
        // The box is a square 35/600 of the layout width on each side, e.g. 63 px at 1080; the
        // same value sizes the drawable.
        int width = mLayoutWidth * 35 / 600;
        // If loading the check images throws IOException, the trace is printed and the box keeps
        // the platform's default button drawable.
        try {
            checkBox.setButtonDrawable(DrawableUtils.newCheckDrawable(context,
                                                                      "yz_ic_checkbox_checked",
                                                                      "yz_ic_checkbox_unchecked", width, width));
        } catch (IOException e) {
            e.printStackTrace();
        }
        LayoutParams params = new LayoutParams(width,
                                               width);
        params.rightMargin = mLayoutWidth * 10 / 600;
        checkBox.setLayoutParams(params);
        // Zero padding lets the drawable fill the width-by-width square exactly.
        checkBox.setPadding(0, 0, 0, 0);
        // Set before any listener is attached, so this initial check fires no callback.
        checkBox.setChecked(true);

        return checkBox;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Replaces the default toggling listener, so label taps stop toggling the box unless the new
     * listener does it.
     */
    public void setOnTextClickListener(OnClickListener clickListener) {
        mTextView.setOnClickListener(clickListener);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when init calls
     * createTextView.
     */
    private View.OnClickListener mDefaultClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            LogUtils.d("CheckTextView->mDefaultClickListener:" + mCheckBox.isChecked());
            // Toggling through setChecked also notifies any OnCheckedChangeListener set through
            // setOnBoxChangeListener.
            mCheckBox.setChecked(!mCheckBox.isChecked());
        }
    };
}
