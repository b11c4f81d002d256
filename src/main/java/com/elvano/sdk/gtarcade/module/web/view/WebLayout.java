/*
 * Whole browser screen: a title bar on top, a WebView and a hidden error page under it, and a
 * looping loading spinner in the middle. init creates the parts and adds them in the order title,
 * web view, progress bar, error page, which is also their drawing order, so later ones cover
 * earlier ones where they overlap. Most public methods pass straight through to WebTitleLayout,
 * while callers reach the WebView and the error page directly through the getters to load pages
 * and toggle the error view.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WebLayout extends RelativeLayout {

	/**
	 * The RelativeLayout rules below refer to the title by this id.
	 */
	private final int ID_TITLE = 1;

	private ProgressBar mProgressBar;

	private WebTitleLayout mWebTitle;

	private WebView mWebView;

	private WebErrorLayout mWebErrorLayout;

	public WebLayout(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		mWebTitle = createWebTitle(context);
		// Set right after creation so that the BELOW rules in createWebView and createErrorLayout
		// resolve to the title.
		mWebTitle.setId(ID_TITLE);
		mWebView = createWebView(context);
		mProgressBar = createProgressBar(context);
		mWebErrorLayout = createErrorLayout(context);
		addView(mWebTitle);
		addView(mWebView);
		addView(mProgressBar);
		addView(mWebErrorLayout);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}

	private WebErrorLayout createErrorLayout(Context context) {
		WebErrorLayout webErrorLayout = new WebErrorLayout(context);
		// Starts GONE, so the web view shows until a caller makes this visible; it then covers
		// both the web view and the spinner, since it was added last.
		webErrorLayout.setVisibility(GONE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, ID_TITLE);
		webErrorLayout.setLayoutParams(params);
		return webErrorLayout;
	}

	// 创建WebTitle
	public WebTitleLayout createWebTitle(Context context) {
		WebTitleLayout webTitle = new WebTitleLayout(context);
		return webTitle;
	}

	// 创建WebView
	public WebView createWebView(Context context) {
		WebView webView = new WebView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, ID_TITLE);
		webView.setLayoutParams(params);
		return webView;
	}

	// 创建进度条
	public ProgressBar createProgressBar(Context context) {
		ProgressBar progressbar = new ProgressBar(context);
		progressbar.setIndeterminate(true);
		AnimationDrawable rotaDrawable = new AnimationDrawable();
		// Not one-shot, so the six 100 ms frames loop as a 600 ms cycle for as long as the bar is
		// visible.
		rotaDrawable.setOneShot(false);
		rotaDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading1"), 100);
		rotaDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading2"), 100);
		rotaDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading3"), 100);
		rotaDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading4"), 100);
		rotaDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading5"), 100);
		rotaDrawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading6"), 100);
		progressbar.setIndeterminateDrawable(rotaDrawable);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centered on the whole layout, title included, and drawn over the web view because it was
		// added after it.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressbar.setLayoutParams(params);

		return progressbar;
	}

	// 设置左布局按钮显示
	public void setLeftLayout(boolean isCloseVisible, boolean isBackVisible) {
		// The arguments are reordered on the way down: WebTitleLayout.setLeftVisible takes back
		// first, then close, and refresh and forward are always passed as shown.
		mWebTitle.setLeftVisible(isBackVisible, isCloseVisible, true, true);
	}

	// 设置左布局的点击监听事件
	public void setLeftClickListener(OnClickListener closeListener, OnClickListener backListener,
			OnClickListener refreshListener, OnClickListener forwardListener) {
		mWebTitle.setLeftListener(closeListener, backListener, refreshListener, forwardListener);
	}

	// 设置右布局的点击监听事件
	public void setRightClickListener(OnClickListener listener, OnClickListener closeListener) {
		// The first listener goes to the right group's general click listener, and the second goes
		// to its close button.
		mWebTitle.setRightClickListener(listener, closeListener);
	}

	// 设置右按钮的文字
	public void setRightText(String text, boolean visible) {
		mWebTitle.setRightText(text, visible);
	}

	// 设置右按钮的图片
	public void setRightImage(Drawable drawable, boolean visible) {
		mWebTitle.setRightDrawable(drawable, visible);
	}

	// 获得右图片控件
	public ImageView getRightImageView() {
		return mWebTitle.getRightImageView();
	}

	// 设置右布局的显示
	public void setRightLayout(boolean hasText, boolean hasImage, boolean hasClose) {
		mWebTitle.setRightVisible(hasText, hasImage, hasClose);
	}

	// 点击返回按钮
	public boolean onBackPressed() {
		// The answer comes from the title bar's left group, passed back through WebTitleLayout.
		return mWebTitle.onBackPressed();
	}

	// 显示进度条
	public void showProgressBar(boolean show) {
		mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	// 设置进度条的进度
	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	// 设置标题
	public void setTitleText(String text) {
		mWebTitle.setTitle(text);
	}
	
	public WebView getWebView() {
		return mWebView;
	}
	
	public WebErrorLayout getErrorLayout() {
		return mWebErrorLayout;
	}
}
