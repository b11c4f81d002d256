/*
 * Shows a draggable floating toolbar over the current activity: a square icon with a hidden logout
 * button to its right, added directly to the activity's window manager at the top-left. show calls
 * init, which rebuilds the views and window only when the activity changes, then resets the
 * position and makes the overlay visible. Touches go to a GestureDetector: a tap toggles the
 * logout button, a drag moves the window while the button is hidden, and lifting after a drag
 * snaps it back to the left edge. The shared mLayoutParams carries position and flags between
 * these steps.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

public class ToolBar{
	private static final String TAG = ToolBar.class.getSimpleName();
	
	private static final int ICON_ID = 122;

	/**
	 * Created lazily by getInstance and then reused, so one overlay and its state serve whichever
	 * activity last called show.
	 */
	private static ToolBar sToolBar = null;

	/**
	 * The activity whose window holds the overlay; init compares against it to decide whether to
	 * rebuild.
	 */
	private Activity mActivity = null;

	private WindowManager mWindowManager;
	private int mToolbarMargin;
	private int mToolbarHeight;
	private int mListItemWidth;
	private int mListHeight;
	private float mListLines;
	

	/**
	 * Shared by show, init and every gesture handler; each edits x, y or flags in place and pushes
	 * the change with updateViewLayout.
	 */
	private WindowManager.LayoutParams mLayoutParams;
	
	private RelativeLayout mImageLayout;
	private RelativeLayout mLogoutLayout;
	
	private ImageView mIconView;
	
	private Button mLogoutButton;
	/**
	 * Stay -1 until show reads the display size; the tap and drag clamps depend on them.
	 */
	private int mScreenWidth = -1, mScreenHeight = -1;
	/**
	 * Mirrors the logout button's visibility: a tap flips it, and while it is true dragging is
	 * ignored.
	 */
	private boolean mLogoutButtonVisible = false;
	
	private GestureDetector mGestureDetector;
	private GestureListener mGestureListener;
	private int mLayoutWidth;

	public static ToolBar getInstance(){
		if(sToolBar == null){
			sToolBar = new ToolBar();
		}
		return sToolBar;
	}
	
	public void show(Activity activity){

		// init returns false only for a null activity, and then nothing is shown.
		if(init(activity)){
			
			mScreenWidth = getDisplay().x;
			mScreenHeight = getDisplay().y;
			// Every show resets the overlay to 0, 100 pixels from the top-left (the window
			// gravity), discarding any dragged position.
			mLayoutParams.y = 100;
			mLayoutParams.x = 0;
			mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
			mImageLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide(){
		// Only hides the view; the window stays attached until init removes it for a new activity.
		if(mImageLayout != null){
			mImageLayout.setVisibility(View.GONE);
		}
	}
	
	private boolean init(Activity activity){
		if (activity == null) 
			return false;
		
		if(activity == mActivity)
			return true;

		// Detach using the old window manager before it is replaced below, since that manager
		// belongs to the previous activity.
		if (mImageLayout != null && mImageLayout.getParent() != null)
			mWindowManager.removeView(mImageLayout);
		mActivity = activity;
		
		// get WindowManager
		mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		
		// init data
		DisplayMetrics dm =  activity.getResources().getDisplayMetrics();	
		
		// Sizes scale from five sixths of the shorter screen side: on 1080x1920 that is 900,
		// giving margin 75, toolbar height 127 (76500/600 truncated), list item width 165 and list
		// height 108.
		mLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels) * 5/6;
		mToolbarMargin = mLayoutWidth * 50 / 600;
		mToolbarHeight = mLayoutWidth * 85 / 600;
		mListItemWidth = mLayoutWidth * 110 / 600;
		mListHeight = mLayoutWidth * 72 / 600;
		mListLines = 1f;
		
		// first layout
		mImageLayout = new RelativeLayout(activity);
		// The icon is a square with the toolbar height as its side, the same height
		// createImageParams gives the window.
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(mToolbarHeight,
                mToolbarHeight);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mIconView = new ImageView(activity);
		mIconView.setLayoutParams(iconParams);
		mIconView.setBackgroundColor(Color.BLUE);
		// Replaces the blue background set on the line above.
		mIconView.setBackgroundDrawable(OtherUtils.getDrawable(activity, "toolbar"));
		// Gives the icon an id so the button's RIGHT_OF rule can refer to it.
		mIconView.setId(ICON_ID);
		
		// logout button, right of the toolbar icon
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(mToolbarHeight * 2,
                mToolbarHeight);
		buttonParams.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
		mLogoutButton = new Button(activity);
		mLogoutButton.setLayoutParams(buttonParams);
		mLogoutButton.setText("logout");
		mLogoutButton.setBackgroundColor(Color.WHITE);
		mLogoutButton.setTextColor(Color.BLACK);
		// The button is twice the toolbar height wide, one toolbar height tall, and starts hidden.
		mLogoutButton.setVisibility(View.GONE);
		mLogoutButtonVisible = false;

		mLogoutButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Hide before logging out so the next tap starts again from the hidden state.
				mLogoutButton.setVisibility(View.GONE);
				mLogoutButtonVisible = false;
				PluginImpl.getInstance().logout();
			}
		});
		
		mImageLayout.addView(mIconView, iconParams);
		mImageLayout.addView(mLogoutButton, buttonParams);
		
		// Must follow the size computation, because createImageParams reads mToolbarHeight.
		mLayoutParams = createImageParams(activity);
		
		mImageLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The gesture listener has no lift callback, so the lift is routed to onUp by
					// hand before the detector sees the event.
					if(event.getAction() == MotionEvent.ACTION_UP){
						
						mGestureListener.onUp();
					}
					return mGestureDetector.onTouchEvent(event);
				}});
			
			// Created before addView, so it exists before any touch can reach the window.
			mGestureDetector = new GestureDetector(activity, mGestureListener = new GestureListener());
		
		// The view must be attached here before show calls updateViewLayout on it.
		mWindowManager.addView(mImageLayout, mLayoutParams);
		
		return true;
	}
	
	public void onStop() {
	}
	
	public void onStart() {
	}
	
	/**
	 * Builds wrap-width, toolbar-height application window parameters that let touches outside
	 * pass through and never take key focus.
	 */
	private WindowManager.LayoutParams createImageParams(Context context){
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = mToolbarHeight;
	    params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
	    params.format = PixelFormat.RGBA_8888;
	    params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
	    params.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗口至左上角
	    
		return params;
	}
	
	/**
	 * internalX/internalY hold where inside the view the finger went down; rawX/rawY hold the last
	 * screen position during a drag and stay -1 until one happens.
	 */
	private class GestureListener implements GestureDetector.OnGestureListener{
		
		int internalX, internalY, rawX = -1, rawY = -1;

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			
			// getX/getY are relative to the view, so a drag keeps this point under the finger.
			internalX = (int)e.getX();
			internalY = (int)e.getY();
			
			return false;
		}

		// once dragged, snap back to the left edge when the finger is lifted
		public void onUp(){
			// rawX is set only in onScroll, so lifts before any drag leave the position alone.
			if(rawX >= 0){
				mLayoutParams.x = 0;
				mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
				
				// Flags set after the update take effect only at the next updateViewLayout.
				mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
				
			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			// Clamps x into 0..screenWidth-toolbarHeight; on a 1080-wide screen with height 127
			// the largest x is 953.
			if(mLayoutParams.x < 0){
				mLayoutParams.x = 0;
			}else if(mLayoutParams.x > mScreenWidth - mToolbarHeight){
				mLayoutParams.x = mScreenWidth - mToolbarHeight;
			}
			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
			
			if(mLogoutButtonVisible){
				mLogoutButton.setVisibility(View.GONE);
				mLogoutButtonVisible = false;
			}else{
				mLogoutButton.setVisibility(View.VISIBLE);
				mLogoutButtonVisible = true;
			}
			
			return true;
		}
	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			// While the logout button shows, dragging is disabled.
			if(!mLogoutButtonVisible){
			rawX = (int)e2.getRawX();
			rawY = (int)e2.getRawY();
			// Window origin is the finger's screen position minus the down offset: finger at (400,
			// 600) with offset (30, 40) puts the window at (370, 560).
			mLayoutParams.x = rawX - internalX;
			mLayoutParams.y = rawY - internalY;
			
			// Only y is clamped here; x may leave the screen until onUp snaps it to 0.
			if(mLayoutParams.y < 0){
				mLayoutParams.y = 0;
			}else if(mLayoutParams.y > mScreenHeight - mToolbarHeight){
				mLayoutParams.y = mScreenHeight - mToolbarHeight;
			}
			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
			}
			return false;
		}
	}
	
	
	/**
	 * Needs init to have set mWindowManager; returns the display size in pixels.
	 */
	public Point getDisplay() {
		Display display = mWindowManager.getDefaultDisplay();
		return new Point(display.getWidth(), display.getHeight());
	}
}
