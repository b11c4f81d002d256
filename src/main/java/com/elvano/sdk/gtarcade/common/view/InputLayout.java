/*
 * Builds a rounded gray input row: a single-line EditText that takes the remaining width, followed
 * by a clear icon that empties it. The layout registers itself as the EditText's TextWatcher and
 * focus listener. onTextChanged shows the icon for any non-empty text, and onFocusChange ties it
 * to focus while text exists. setText writes the separate mTextView label, while setEditText and
 * getText work on the edit field. Sizes are fractions of LayoutUtils.getLayoutWidth over 600.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

public class InputLayout extends LinearLayout implements View.OnFocusChangeListener,
        TextWatcher {
    protected EditText mEditText;
    protected int mLayoutWidth;
    private ImageView mDeleteImage;
    private TextView mTextView;
    /**
     * Pixel text size, 35/600 of the layout width, shared by the field and the label.
     */
    private int mTextWidth;
    /**
     * Side length of the square clear icon, 55/600 of the layout width.
     */
    protected int mIconWidth;

    public InputLayout(Context context) {
        // -1 means "use the default top margin" computed in the two-argument constructor.
        this(context, -1);
    }

    public InputLayout(Context context, int paddingTop) {
        super(context);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mTextWidth = mLayoutWidth * 35 / 600;
        mIconWidth = mLayoutWidth * 55 / 600;
        // The default is 20/600 of the layout width, e.g. 36 px at 1080.
        if (paddingTop < 0) {
            paddingTop = mLayoutWidth * 20 / 600;
        }
        init(context, paddingTop);
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void init(Context context, int paddingTop) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                mLayoutWidth * 94 / 600);
        params.topMargin = paddingTop;
        setLayoutParams(params);
        setBackgroundDrawable(new GrayRoundCorner(context));
        mTextView = createTextView(context);
        mDeleteImage = createImageView(context);
        // mDeleteImage must exist before createEditText runs, because that method sets the icon's
        // visibility.
        mEditText = createEditText(context);

        addView(mEditText);
        addView(mDeleteImage);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createImageView(Context context) {
        LayoutParams params = new LayoutParams(mIconWidth, mIconWidth);
        params.rightMargin = mLayoutWidth * 15 / 600;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        imageView.setLayoutParams(params);
        int padding = mLayoutWidth * 10 / 600;
        // Padding of 10/600 on each side shrinks the drawable inside the 55/600 square.
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text triggers onTextChanged with an empty sequence, which hides the
                // icon.
                mEditText.getEditableText().clear();
            }
        });
        return imageView;
    }

    private EditText createEditText(Context context) {
        LayoutParams editParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        EditText edit = new CustomEditText(context);
        edit.setBackgroundColor(Color.TRANSPARENT);
        // This is only the default input type; setInputType replaces it.
        edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Default limit of 20 characters; setMaxLength replaces the whole filter array.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        edit.setFilters(filters);

        int padding = mLayoutWidth * 25 / 600;
        edit.setGravity(Gravity.CENTER_VERTICAL);
        // For Arabic, a right-to-left language, the padding moves to the right so it stays on the
        // start side.
        if("ar".equals(Locale.getDefault().getLanguage())){
            edit.setPadding(0, padding, padding, padding);
        } else{
            edit.setPadding(padding, padding, 0, padding);
        }
        edit.setSingleLine();
        edit.setTextColor(0xff1b1b1b);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);
        edit.setLayoutParams(editParams);
        edit.addTextChangedListener(this);
        edit.setOnFocusChangeListener(this);
        edit.setHintTextColor(0xffababab);
        edit.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        edit.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        // A newly created field is empty, so the clear icon starts GONE.
        mDeleteImage.setVisibility(edit.length() > 0 ? View.VISIBLE : View.GONE);
        return edit;
    }

    private TextView createTextView(Context context) {
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        textParams.leftMargin = mLayoutWidth * 25 / 600;
        TextView text = new CustomTextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xff464646);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);
        text.setLayoutParams(textParams);
        return text;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setTextSize(int size) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * text must be non-null because its length places the cursor at the end.
     */
    public void setEditText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(text.length());
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    /**
     * HideReturnsTransformationMethod shows the characters as plain text.
     */
    public void setPassword(boolean isPassword) {
        mEditText.setTransformationMethod(isPassword ? PasswordTransformationMethod
                .getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Replaces every existing filter, including the default 20-character limit.
     */
    public void setMaxLength(int length) {
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        mEditText.setFilters(filters);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With empty text, focus changes leave the icon alone; it stays hidden from onTextChanged.
        if (mEditText.length() > 0) {
            mDeleteImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon for any non-empty text regardless of focus, so typing brings it back even
        // after focus logic hid it.
        mDeleteImage.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
