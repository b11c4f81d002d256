/*
 * Builds a centered panel as a ScrollView and adds it straight to the WindowManager. The panel
 * holds a gray title, a body (plain text or a caller-supplied view) and a BottomLayout button bar.
 * Each static show call creates a fresh instance, stores the listeners on it and attaches it with
 * getParams. The button handlers remove the view from the window before calling back. The
 * WindowManager is kept in one static field, so the last show call decides which manager the
 * handlers use, and sizes scale with OtherUtils.getLayoutWidth against a 600-unit base.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

public class DialogUtil extends ScrollView{

	private BottomLayout mBottom;
	private int mLayoutWidth;
	/** 弹出框的标题 */
	private TextView mTitleLayout;
	private View mTipText;
	/**
	 * Called after the right button removes the dialog; when null, the tap only closes it.
	 */
	private OnDefineListener mDefineListener;
	private OnCancelListener mCancelListener;

	/**
	 * Static and overwritten by every show call; the button handlers of any open dialog read it
	 * when removing themselves.
	 */
	private static WindowManager mWindow;
	
	/**
	 * Type 1 gives a two-button dialog; setting the listeners after construction is enough because
	 * the handlers read these fields only at click time.
	 */
	public static void show(Context context,String title,String text,OnDefineListener define,OnCancelListener cancel){
		mWindow=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil mDialog=new DialogUtil(context,title, text,1);
		mDialog.mDefineListener=define;
		mDialog.mCancelListener=cancel;
		mWindow.addView(mDialog, mDialog.getParams());
	}
	
	public static void show(Context context,String title,View view,OnDefineListener define,OnCancelListener cancel){
		mWindow=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil mDialog=new DialogUtil(context,title, view,1);
		mDialog.mDefineListener=define;
		mDialog.mCancelListener=cancel;
		mWindow.addView(mDialog, mDialog.getParams());
	}
	
	/**
	 * Type 2 with no cancel listener, so the bottom bar is set up for a single confirming action.
	 */
	public static void show(Context context,String title,String text,OnDefineListener define){
		mWindow=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil mDialog=new DialogUtil(context,title, text,2);
		mDialog.mDefineListener=define;
		mWindow.addView(mDialog, mDialog.getParams());
	}
	
	/**
	 * Wraps the content size, uses a translucent format so the rounded white background corners
	 * blend with what is behind, and centers the panel on screen.
	 */
	private WindowManager.LayoutParams getParams(){
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// 设置为半透明格式
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		return params;
	}
	
	private DialogUtil(Context context, String title, String content,int type) {
		super(context);
		// Must be computed before the children are built, because the title and text sizes derive
		// from it.
		mLayoutWidth=OtherUtils.getLayoutWidth(context);
		View mParentLayout = createLinearLayout(context, title,content,type);
		addView(mParentLayout);
	}
	
	private DialogUtil(Context context, String title, View view,int type) {
		super(context);
		mLayoutWidth=OtherUtils.getLayoutWidth(context);
		View mParentLayout = createLinearLayout(context, title,view,type);
		addView(mParentLayout);
	}

	/**
	 * 创建线性子布局，并设置布局监听
	 */
	private View createLinearLayout(Context context,String title,String content,int type) {
		return createLinearLayout(context,title,createTextView(context,content),type);
	}
	/**
	 * 创建线性子布局，并设置布局监听
	 */
	private View createLinearLayout(Context context, String title, View view,int type) {
		mTitleLayout=createTitleView(context,title);
		mTipText=view;
		mBottom=new BottomLayout(context);
		mBottom.setRightText("confirm");
		mBottom.setLeftText("cancel");
		// Type 2 passes setVisible(false, true) to the bar and, unlike type 1, never installs a
		// left listener; any other type value gets only the right listener.
		if(type==2){
			mBottom.setVisible(false, true);
		}
		if(type==1){
		    mBottom.setLeftButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The parent check keeps a second quick tap from removing a view that is
					// already detached.
					if(getParent()!=null)
					mWindow.removeView(DialogUtil.this);
					if(mCancelListener!=null)
					mCancelListener.onClick();
				}
			});
		  }
		  mBottom.setRightButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(getParent()!=null)
					mWindow.removeView(DialogUtil.this);
					if(mDefineListener!=null)
					mDefineListener.onClick();
					
				}
			});
		
		// Children are stacked vertically in the order title, body, buttons.
		LinearLayout mParentLayout = createParentLayout(context);
		mParentLayout.addView(mTitleLayout);
		mParentLayout.addView(mTipText);
		mParentLayout.addView(mBottom);
		
		return mParentLayout;
	}

	/**
	 * 创建标题TextView
	 */
	private TextView createTitleView(Context context,String title) {
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView mTitleLayout = new TextView(context);
		mTitleLayout.setGravity(Gravity.CENTER);
		mTitleLayout.setTextColor(Color.GRAY);// 灰色
		mTitleLayout.setText(title);
		// With a layout width of 900 px the title is 900*40/600 = 60 px, and its top and bottom
		// padding is 900*15/600 = 22 px after integer division.
		mTitleLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		mTitleLayout.setLayoutParams(mParams);
		mTitleLayout.setPadding(0, mLayoutWidth * 15 / 600, 0,mLayoutWidth * 15 / 600);
		return mTitleLayout;
	}
	
	/**
	 * 创建提示内容TextView
	 */
	private TextView createTextView(Context context,String content) {
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textview = new TextView(context);
		textview.setGravity(Gravity.CENTER);
		textview.setTextColor(Color.GRAY);// 灰色
		// At a 900 px width the body text is 45 px, with 45 px of padding below it to separate it
		// from the buttons.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		textview.setLayoutParams(mParams);
		textview.setPadding(0, 0, 0,mLayoutWidth * 30 / 600);
		textview.setText(content);
		return textview;
	}


	/**
	 * 创建根布局
	 */
	private LinearLayout createParentLayout(Context context) {
		LinearLayout mLayout = new LinearLayout(context);
		mLayout.setBackgroundDrawable(OtherUtils.getDrawable(context,Color.WHITE));
		mLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams parentLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The minimum width keeps short messages from shrinking the panel below the computed
		// dialog width, while wider content can still grow it.
		mLayout.setMinimumWidth(mLayoutWidth);
		parentLp.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(parentLp);
		return mLayout;
	}

    /**
     * onClick中回调，表示点击确定按钮
     */
    public static class OnDefineListener {
        /**
         * Empty by default; callers subclass and override it to react to the confirm tap.
         */
        public void onClick() {
        }
    }
    /**
     * onClick中回调，表示点击取消按钮
     */
    public static class OnCancelListener {
        public void onClick() {
        }	
    }
}
