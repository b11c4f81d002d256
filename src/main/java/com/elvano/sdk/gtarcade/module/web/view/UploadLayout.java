/*
 * Transparent full-size panel that shows a centered, light-gray row of app choices, each an icon
 * above its name. The constructor stores the layout width first, since item sizes are fractions of
 * it against a 600-pixel base, and then builds the row from two lists. A tap on an item hands that
 * item to the listener from setItemsListener, while setUIListener catches taps on the panel
 * itself.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.util.List;

public class UploadLayout extends LinearLayout {

	/**
	 * Receives the UploadItem whose tile was tapped.
	 */
	public interface OnClickItemListener {
		public void onClick(UploadItem action);
	}

	private OnClickItemListener mItemListener;

	private int mLayoutWidth;

	public UploadLayout(Context context, List<UploadItem> cameraList, List<UploadItem> actionList) {
		super(context);
		// Must come before init, which reads it through createItem.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		init(context, cameraList, actionList);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context, List<UploadItem> cameraList, List<UploadItem> actionList) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setLayoutParams(params);
		setBackgroundColor(Color.TRANSPARENT);

		LinearLayout list = createList(context, cameraList, actionList);
		addView(list);

	}

	private LinearLayout createList(Context context, List<UploadItem> cameraList, List<UploadItem> actionList) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(HORIZONTAL);
		list.setGravity(Gravity.CENTER);
		list.setBackgroundColor(Color.LTGRAY);
		list.setLayoutParams(params);

		// Camera items go first, then action items; a null or empty list adds nothing, so two
		// empty lists give a bare gray row.
		if (cameraList != null && !cameraList.isEmpty()) {
			for (final UploadItem item : cameraList) {
				list.addView(createItem(context, item));
			}
		}
		if (actionList != null && !actionList.isEmpty()) {
			for (final UploadItem item : actionList) {
				list.addView(createItem(context, item));
			}
		}

		return list;
	}

	private LinearLayout createItem(Context context, final UploadItem item) {
		CustomTextView textView = new CustomTextView(context);
		textView.setText(item.getAppName());

		// At width 600 the name is 28 px and the icon square is 80 px; at width 450 they are 21 px
		// and 60 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 28 / 600);
		textView.setTextColor(0xffff6815);
		textView.setGravity(Gravity.CENTER);
		textView.setClickable(true);

		ImageView imageView = new ImageView(context);
		LayoutParams params = new LayoutParams(mLayoutWidth * 80 / 600, mLayoutWidth * 80 / 600);
		imageView.setLayoutParams(params);
		imageView.setImageDrawable(item.getAppIcon());
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		// The tile background is a selector built from white and light gray.
		linear.setBackgroundDrawable(DrawableUtils.newSelector(Color.WHITE, Color.LTGRAY));

		int padding = mLayoutWidth * 30 / 600;

		linear.setPadding(padding, padding, padding, padding);

		linear.addView(imageView);
		linear.addView(textView);

		linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is read at tap time, so a listener set after construction still
				// applies; with none set, the tap does nothing.
				if (mItemListener != null) {
					mItemListener.onClick(item);
				}
			}
		});

		return linear;
	}

	public void setItemsListener(OnClickItemListener l) {
		mItemListener = l;
	}

	/**
	 * 布局的点击监听事件
	 * 
	 * @param l
	 */
	public void setUIListener(OnClickListener l) {
		// Item tiles handle their own taps, so this listener sees taps on the rest of the panel.
		this.setOnClickListener(l);
	}

}
