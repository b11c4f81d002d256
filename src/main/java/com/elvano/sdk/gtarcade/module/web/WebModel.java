/*
 * Builds the web screen of a WebActivity: it makes a WebLayout the content view, attaches a
 * WebClient and WebChrome to the layout's WebView, sets the user agent and view options, and loads
 * the intent's "url" extra. The inner listeners run the title-bar buttons. Back, forward and
 * refresh act on the WebView, and the right close button finishes the activity. The left close
 * button either finishes the activity or first shows a confirmation dialog, and the right button
 * loads its action URL. On each page the WebClient passes the page's buttons to the left close and
 * right-button listeners, so their behaviour follows the page shown.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.module.web.view.PayExitDialog;
import com.elvano.sdk.gtarcade.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.module.web.view.WebLayout;

/**
 * 功能：普通网页界面的工具类
 */
public class WebModel extends BaseModel {

    private PayExitDialog mExitDialog;
    private WebView mWebView;
    private WebLayout mLayout;

    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    public WebModel(WebActivity activity, Intent intent) {
        super();
        mWebSdkActivity = activity;
        mLayout = new WebLayout(activity);
        mWebSdkActivity.setContentView(mLayout);
        WebClient webClient = new WebClient(mWebSdkActivity, mLayout);
        OnLeftBackClickListener onLeftBackClickListener = new OnLeftBackClickListener();
        OnLeftCloseClickListener onLeftCloseClickListener = new OnLeftCloseClickListener();
        OnLeftRefreshClickListener onLeftRefreshClickListener = new OnLeftRefreshClickListener();
        OnLeftForwardClickListener onLeftForwardClickListener = new OnLeftForwardClickListener();

        // The listeners are handed to the WebClient before loadUrl because its page callbacks call
        // them for the very first page.
        webClient.setOnLeftCloseClickListener(onLeftCloseClickListener);
        OnRightButtonClickListener onRightButtonClickListener = new OnRightButtonClickListener();
        OnRightCloseClickListener onRightCloseClickListener = new OnRightCloseClickListener();
        webClient.setOnRightClickListener(onRightButtonClickListener);

        mWebChrome = new WebChrome(mWebSdkActivity);
        mWebView = mLayout.getWebView();
        WebSettings setting = mWebView.getSettings();
        // Takes the default user agent and replaces every "Linux" in it with "Android".
        String newAgent = OtherUtils.getUserAgent(activity).replaceAll("Linux","Android");
        setting.setUserAgentString(newAgent);
        setting.setJavaScriptEnabled(true);
        // 使用宽视口
        setting.setUseWideViewPort(true);
        // 隐藏滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // The client is attached before loadUrl so its callbacks also see the first page.
        mWebView.setWebViewClient(webClient);
        mWebView.setWebChromeClient(mWebChrome);
        url = intent.getStringExtra("url");
        mWebView.loadUrl(url);

        mLayout.setLeftClickListener(onLeftCloseClickListener, onLeftBackClickListener, onLeftRefreshClickListener, onLeftForwardClickListener);
        mLayout.setRightClickListener(onRightButtonClickListener, onRightCloseClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mWebChrome != null) {
            // Every result is passed to WebChrome unchanged.
            mWebChrome.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onBackPressed() {
        // With back history the result comes from the layout's own back handling; without it the
        // result is false.
        return mWebView.canGoBack() ? mLayout.onBackPressed() : mWebView.canGoBack();
    }

    private WebChrome mWebChrome;

    /**
     * The dialog is built once, with cancel and OK labels from string resources, and reused; later
     * calls only replace its title and note.
     */
    private void showDialog(String title, String msg) {
        if (mExitDialog == null) {
            mExitDialog = new PayExitDialog(mWebSdkActivity);
            mExitDialog.setButtonText(Tools.getString(mWebSdkActivity, "gta_cancel"), Tools.getString(mWebSdkActivity, "gta_ok"));
        }
        mExitDialog.setTitle(title);
        mExitDialog.setNote(msg);
        mExitDialog.show();
    }


    /**
     * Finishes the activity on any click; the stored RightButton plays no part.
     */
    public class OnRightCloseClickListener implements View.OnClickListener {

        private RightButton rightButton;

        public OnRightCloseClickListener() {
            super();
        }

        public OnRightCloseClickListener(RightButton rightButton) {
            super();
            this.rightButton = rightButton;
        }

        public void setRightButton(RightButton rightButton) {
            this.rightButton = rightButton;
        }

        @Override
        public void onClick(View v) {
            mWebSdkActivity.finish();
        }
    }

    public class OnRightButtonClickListener implements View.OnClickListener {

        private RightButton rightButton;

        public OnRightButtonClickListener() {
            super();
        }

        public OnRightButtonClickListener(RightButton rightButton) {
            super();
            this.rightButton = rightButton;
        }

        public void setRightButton(RightButton rightButton) {
            this.rightButton = rightButton;
        }

        @Override
        public void onClick(View v) {
            // The action URL loads in this WebView only for a button that is not a local function
            // and has an action. A null button, a local function or an empty action shows the
            // gta_error toast.
            if (rightButton != null && !rightButton.isLocalFunction() && !TextUtils.isEmpty(rightButton.getAction())) {
                mWebView.loadUrl(rightButton.getAction());
            } else {
                ToastUtils.show(mWebSdkActivity, Tools.getString(mWebSdkActivity, "gta_error"));
            }
        }
    }

    public class OnLeftForwardClickListener implements View.OnClickListener {

        private LeftButton leftButton;

        public OnLeftForwardClickListener() {
            super();
        }

        public OnLeftForwardClickListener(LeftButton leftButton) {
            super();
            this.leftButton = leftButton;
        }

        public void setLeftButton(LeftButton leftButton) {
            this.leftButton = leftButton;
        }

        public boolean needConfirm() {
            return leftButton != null && leftButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            // A click with no forward history does nothing.
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    }

    public class OnLeftRefreshClickListener implements View.OnClickListener {

        private LeftButton leftRefreshButton;

        public OnLeftRefreshClickListener() {
            super();
        }

        public OnLeftRefreshClickListener(LeftButton leftBackButton) {
            super();
            this.leftRefreshButton = leftBackButton;
        }

        public void setLeftButton(LeftButton leftRefreshButton) {
            this.leftRefreshButton = leftRefreshButton;
        }

        public boolean needConfirm() {
            return leftRefreshButton != null && leftRefreshButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            mWebView.reload();
        }
    }

    public class OnLeftBackClickListener implements View.OnClickListener {

        private LeftButton leftBackButton;

        public OnLeftBackClickListener() {
            super();
        }

        public OnLeftBackClickListener(LeftButton leftBackButton) {
            super();
            this.leftBackButton = leftBackButton;
        }

        public void setLeftButton(LeftButton leftBackButton) {
            this.leftBackButton = leftBackButton;
        }

        public boolean needConfirm() {
            return leftBackButton != null && leftBackButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            // A click with no back history does nothing.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    /**
     * WebClient passes each page's LeftButton in through setLeftButton, so the confirmation check
     * and the dialog text follow the current page. If no button has been set, a click finishes the
     * activity at once.
     */
    public class OnLeftCloseClickListener implements View.OnClickListener {
        private LeftButton leftCloseButton;

        public OnLeftCloseClickListener() {
            super();
        }

        public OnLeftCloseClickListener(LeftButton leftCloseButton) {
            super();
            this.leftCloseButton = leftCloseButton;
        }

        public void setLeftButton(LeftButton leftCloseButton) {
            this.leftCloseButton = leftCloseButton;
        }

        public boolean needConfirm() {
            return leftCloseButton != null && leftCloseButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            if (needConfirm()) {
                // The title and message come from the current page's LeftButton.
                showDialog(leftCloseButton.getCloseTitle(), leftCloseButton.getCloseMessage());
            } else {
                mWebSdkActivity.finish();
            }
        }
    }
}
