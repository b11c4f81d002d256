/*
 * Builds a title bar from an ImageView, a CustomTextView and another ImageView, placed by
 * RelativeLayout rules. The bar is 110 units tall on LayoutUtils' 600-unit width scale. The back
 * icon starts visible and calls the host Activity's onBackPressed until setOnBackPressed replaces
 * that listener. The close icon starts GONE; once shown through setEnableClose, it finishes the
 * context only when that context is a SdkActivity. For Arabic locales the back arrow is rotated
 * 180 degrees and the close icon's padding is mirrored.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

/***
 * 标题栏按钮： 界面左部分为返回按钮  中间为文本显示  右边为关闭按钮 
 */
public class TitleLayout extends RelativeLayout {
	private int mLayoutWidth;
	private int mTextWidth;
	private View mCloseView;
	private TextView mTextView;
	private ImageView mImageView;


	/**
	 * When the context is not an Activity, such as a wrapped context, a click on the back icon
	 * does nothing.
	 */
	private View.OnClickListener mDefaultBackPressed = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Context context = getContext();
			if(context instanceof Activity){
				((Activity)context).onBackPressed();
			}
		}
	};

	public TitleLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// This value serves as the title's text size in pixels: 40 units, or 40 px at a width of
		// 600.
		mTextWidth = 40*mLayoutWidth/600;
		// The bar height is 110 units; for example, 110 px at a width of 600 and 220 px at 1200.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,110*mLayoutWidth/600);


		mImageView = createImageView(context);
		mImageView.setOnClickListener(mDefaultBackPressed);
		mTextView = createTextView(context);
		mCloseView = createCloseView(context);

		addView(mImageView);
		addView(mTextView);
		addView(mCloseView);

		setLayoutParams(params);
	}

	private View createCloseView(Context context) {
		LayoutParams params = new LayoutParams(94*mLayoutWidth/600,LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// ALIGN_PARENT_END, like ALIGN_PARENT_START on the back icon, follows the layout
		// direction, so the two icons trade sides in right-to-left layouts.
		params.addRule(RelativeLayout.ALIGN_PARENT_END);

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_web_close"));
		String language = Locale.getDefault().getLanguage();
		// For Arabic, the 54-unit horizontal padding moves from the left side to the right side of
		// the close icon.
		if(("ar").equals(language)){
			imageView.setPadding(0, 35*mLayoutWidth/600, 54*mLayoutWidth/600, 35*mLayoutWidth/600);
		}else{
			imageView.setPadding(54*mLayoutWidth/600, 35*mLayoutWidth/600, 0, 35*mLayoutWidth/600);
		}
		imageView.setLayoutParams(params);
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any other context type turns this click into a no-op.
				if(context instanceof SdkActivity){
					Activity activity = (Activity) context;
					activity.finish();
				}
			}
		});
		return imageView;
	}

	private TextView createTextView(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		CustomTextView textView = new CustomTextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xffff6815);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);

		int padding = 44*mLayoutWidth/600;
		textView.setPadding(padding, 0, padding, 0);
		textView.setLayoutParams(params);
		return textView;
	}

	private ImageView createImageView(Context context) {
		LayoutParams params = new LayoutParams(94*mLayoutWidth/600,LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_START);

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
		// The back icon's horizontal padding is always on the right; for Arabic, only the rotation
		// below changes.
		imageView.setPadding(0, 35*mLayoutWidth/600, 54*mLayoutWidth/600, 35*mLayoutWidth/600);
		imageView.setLayoutParams(params);
		String language = Locale.getDefault().getLanguage();
		if(("ar").equals(language)){
			// The 180-degree rotation flips the arrow image so it points the other way for Arabic.
			imageView.setRotation(180);
		}
		return imageView;
	}

	/**外部控制是否显示关闭按钮**/
	public void setEnableClose(boolean isEnable){
		mCloseView.setVisibility(isEnable?View.VISIBLE:View.GONE);
	}

	public void setText(String text){
		mTextView.setText(text);
	}

	public void setTextColor(int color){
		mTextView.setTextColor(color);
	}

	/**外部控制是否显示返回按钮**/
	public void setEnableBack(boolean isEnable){
		mImageView.setVisibility(isEnable?View.VISIBLE:View.GONE);
	}

	/**设置点击事件**/
	public void setOnBackPressed(View.OnClickListener listener){
        // This replaces mDefaultBackPressed rather than chaining to it. A caller that still wants
        // the Activity's back behavior must call it from its own listener.
        mImageView.setOnClickListener(listener);
    }

}
