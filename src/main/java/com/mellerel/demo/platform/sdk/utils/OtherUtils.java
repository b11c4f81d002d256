/*
 * Shared sizing and drawable helpers for the dialogs. getLayoutWidth computes the dialog width
 * once and caches it in a static field, and corner radii and text sizes elsewhere derive from that
 * width over a 600-unit base. The other helpers build drawables from assets or colors, rounded
 * shapes with per-corner control, a pressed-state selector and a spinning animation.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;
import java.io.InputStream;

public final class OtherUtils {
	/** 弹出框的宽度 */
	private static int sLayoutWidth;

	public static int getLayoutWidth(Context context) {
		// Computed only on the first call; later calls return the cached value even after rotation
		// or with another context.
		if (sLayoutWidth <= 0) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Uses the shorter side so the width fits in both orientations; 1080x1920 gives 1080,
			// then 1080*5/6 = 900.
			int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels
					: dm.widthPixels;
			sLayoutWidth = width * 5 / 6;

		}
		return sLayoutWidth;
	}

	/**
	 * 从assets中读取图片
	 * 
	 * @param picName
	 */
	public static Drawable getDrawable(Context mContext, String picName) {
		// Stays null when the asset cannot be opened or read.
		Drawable drawable = null;
		try {
			InputStream is = mContext.getAssets().open(picName);
			drawable = Drawable.createFromResourceStream(
					mContext.getResources(), null, is, picName);
			is.close();
		} catch (IOException e) {
		}
		return drawable;
	}

	/**
	 * loading的动画设置
	 */
	public static AnimationSet setAnimation(Context context) {
		AnimationSet anim = new AnimationSet(true);
		anim.setInterpolator(context, android.R.anim.linear_interpolator);
		// Linear interpolation keeps the speed constant, giving one full turn around the view's
		// center every 400 ms, repeated forever.
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setRepeatCount(Animation.INFINITE);
		// 持续时间
		rotate.setDuration(400);
		anim.addAnimation(rotate);
		return anim;
	}

	/**
	 * 创建一个带颜色的drawable
	 * 
	 * @param color
	 */
	public static GradientDrawable getDrawable(Context context, int color) {
		// With a 900 px layout width, each corner radius is 900*8/600 = 12 px.
		GradientDrawable drawable = new GradientDrawable();
		// 设置画笔颜色
		drawable.setColor(color);
		// 设置矩形
		drawable.setShape(GradientDrawable.RECTANGLE);
		// 设置四个角的弧度
		drawable.setCornerRadius(getLayoutWidth(context) * 8 / 600);
		return drawable;
	}

	public static GradientDrawable getDrawableExt(Context context, int color,
			int type) {
		GradientDrawable drawable = new GradientDrawable();
		// 设置画笔颜色
		drawable.setColor(color);
		// 设置矩形
		drawable.setShape(GradientDrawable.RECTANGLE);
		// 设置四个角的弧度
		int mAngle = getLayoutWidth(context) * 8 / 600;
		// Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so by
		// default only the bottom two corners are rounded.
		float[] mAngles = { 0, 0, 0, 0, mAngle, mAngle, mAngle, mAngle };
		// Type 1 squares the bottom-right corner, type 2 squares the bottom-left, type 0 rounds
		// all four, and other values keep the bottom-only default.
		if (1 == type) {
			mAngles[4] = 0;
			mAngles[5] = 0;
		} else if (2 == type) {
			mAngles[6] = 0;
			mAngles[7] = 0;
		} else if (0 == type) {
			mAngles[0] = mAngle;
			mAngles[1] = mAngle;
			mAngles[2] = mAngle;
			mAngles[3] = mAngle;
		}
		drawable.setCornerRadii(mAngles);
		return drawable;
	}

	/**
	 * The position is passed on as the corner type, so the gray pressed state and the white normal
	 * state share the same rounded corners.
	 */
	public static StateListDrawable getSelector(Context context, int position) {
		StateListDrawable mSelector = new StateListDrawable();
		mSelector.addState(new int[] { android.R.attr.state_pressed },
				getDrawableExt(context, Color.GRAY, position));
		mSelector.addState(new int[] {},
				getDrawableExt(context, Color.WHITE, position));
		mSelector.addState(new int[] { android.R.attr.state_enabled },
				getDrawableExt(context, Color.WHITE, position));
		return mSelector;
	}
}
