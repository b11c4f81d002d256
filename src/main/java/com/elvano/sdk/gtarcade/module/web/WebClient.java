/*
 * Keeps the title bar of a WebLayout in step with its WebView by holding one WebTitle per visited
 * page on a stack. At each page start the stack is cut back to a revisited URL. The top entry is
 * then reused, or a new one is built from the URL's extend_params value (URL-decoded,
 * Base64-decoded, then parsed as JSON), inheriting button styles from the previous entry where the
 * page sets none. The chosen entry sets the buttons and title text and passes its buttons to the
 * close and right-button listeners, so those listeners must be set before the first page loads. A
 * load error shows an error layout whose refresh button retries the failing URL, and a URL
 * containing "closeWin" finishes the activity.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.module.web.view.WebErrorLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebTitle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class WebClient extends WebViewClient {
    private WebModel.OnLeftCloseClickListener mLeftCloseListener;
    private WebModel.OnRightButtonClickListener mRightClickListener;
    private Stack<WebTitle> mTitleStack = new Stack<>();
    private Activity mActivity;
    private WebLayout mLayout;
    private WebErrorLayout mErrorView;
    private WebView mWebView;

    /**
     * Marker substring: a navigation whose URL contains it anywhere closes the activity instead of
     * loading.
     */
    public final static String CLOSE_URL = "closeWin";

    public WebClient(Activity activity, WebLayout layout) {
        mActivity = activity;
        mLayout = layout;
        mErrorView = mLayout.getErrorLayout();
        mWebView = layout.getWebView();
        // The refresh button reloads the URL last recorded by onReceivedError.
        mErrorView.setRefreshListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.loadUrl(mErrorUrl);
            }
        });
    }

    /**
     * 设置左侧关闭按钮的点击事件监听
     *
     * @param closeListener
     */
    public void setOnLeftCloseClickListener(WebModel.OnLeftCloseClickListener closeListener) {
        this.mLeftCloseListener = closeListener;
    }

    public void setOnRightClickListener(WebModel.OnRightButtonClickListener listener) {
        this.mRightClickListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mLayout.setRightLayout(false, false, true);
        mLayout.showProgressBar(true);
        // Trimming runs before loadWebTitle so a page already on the stack ends up on top and is
        // reused rather than pushed a second time.
        checkStack(url);
        loadWebTitle(url);
        // Replaces the configured title text with the WebView's current title, or with the default
        // string when it has none.
        setWebviewTitle(view.getTitle());
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reapplying the entry once loading ends updates the custom left style, whose back button
        // depends on canGoBack.
        setWebTitle(mCurrentWebTitle);
        setWebviewTitle(view.getTitle());
        mLayout.showProgressBar(false);
    }

    private String mErrorUrl;


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mErrorUrl = failingUrl;
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.stopLoading();
    }

    /**
     * Picks the entry for url: an empty stack builds the first page, a URL equal to the top
     * entry's reuses that entry, and any other URL builds a new entry from the top one; the result
     * is stored in mCurrentWebTitle and applied at once.
     */
    private void loadWebTitle(String url) {
        WebTitle lastTitle = null;
        if (mTitleStack.size() > 0)
            lastTitle = mTitleStack.get(mTitleStack.size() - 1);
        if (mTitleStack.empty()) {
            mCurrentWebTitle = initFirstPage(url);
        } else if (url.equals(lastTitle.getUrl())) {
            mCurrentWebTitle = lastTitle;
        } else if (!url.equals(lastTitle.getUrl())) {
            mCurrentWebTitle = initNewPage(url, lastTitle);
        }
        setWebTitle(mCurrentWebTitle);
    }

    /**
     * Finds the first entry equal to a WebTitle made from url and pops everything above it; with
     * no match the stack is unchanged. Example: with entries A, B, C and url B, i is 1, so C is
     * popped at size 3 and the loop stops at size 2.
     */
    private void checkStack(String url) {
        int i = mTitleStack.indexOf(new WebTitle(url));
        while (true) {
            if (i < 0) {
                break;
            }
            if (mTitleStack.size() > i + 1) {
                mTitleStack.pop();
            } else {
                break;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overrideUrl = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(CLOSE_URL)) {
                mActivity.finish();
                overrideUrl = true;
            }
        }
        return overrideUrl;
    }

    /**
     * Applies the left buttons, then the right button, then the title, falling back to the
     * gta_gtarcade string when the title is empty; a null entry changes nothing.
     */
    private void setWebTitle(WebTitle webTitle) {
        if (webTitle != null) {
            setLeftButton(webTitle.getLeftButton());
            setRightButton(webTitle);
            String title = webTitle.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = Tools.getString(mLayout.getContext(),"gta_gtarcade");
            }
            mLayout.setTitleText(title);
        }
    }

    /**
     * 显示网页标题，为空时使用默认标题
     *
     * @param title
     */

    private void setWebviewTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = Tools.getString(mLayout.getContext(),"gta_gtarcade");
        }
        mLayout.setTitleText(title);
    }

    /**
     * An unset left style becomes STYLE_CUSTOM, and a missing right button becomes style 0, which
     * shows neither text nor image.
     */
    private WebTitle initFirstPage(String url) {
        WebTitle webTitle = parseData(url);
        if (webTitle == null)
            webTitle = new WebTitle();
        LeftButton left = webTitle.getLeftButton();
        if (left.getStyle() == null) {
            left.setStyle(LeftButton.STYLE_CUSTOM);
        }
        RightButton right = webTitle.getRightButton();
        if (right == null) {
            right = new RightButton();
            right.setStyle(0);
            webTitle.setRightButton(right);
        }
        webTitle.setUrl(url);
        mTitleStack.push(webTitle);
        return webTitle;
    }

    /**
     * An unset left style is copied from the previous entry. A missing or unstyled right button is
     * replaced by the previous entry's RightButton object itself, so both entries share it.
     */
    private WebTitle initNewPage(String url, WebTitle lastTitle) {
        WebTitle webTitle;
        webTitle = parseData(url);
        if (webTitle == null)
            webTitle = new WebTitle();
        LeftButton left = webTitle.getLeftButton();
        if (left.getStyle() == null) {
            left.setStyle(lastTitle.getLeftButton().getStyle());
        }
        RightButton right = webTitle.getRightButton();
        if (right == null || right.getStyle() == null) {
            webTitle.setRightButton(lastTitle.getRightButton());
        }
        webTitle.setUrl(url);
        mTitleStack.push(webTitle);
        return webTitle;
    }


    /**
     * Custom follows the history, none hides both buttons, only-back and only-close show one, and
     * all shows both; any other value leaves the layout unchanged.
     */
    private void setLeftButton(LeftButton leftButton) {
        if (leftButton != null) {
            int style = leftButton.getStyle();
            if (style == LeftButton.STYLE_CUSTOM) {
                setDefaultLeftButton(leftButton);
            } else if (style == LeftButton.STYLE_NONE) {
                setLeftButtonStyle(false, false, leftButton);
            } else if (style == LeftButton.STYLE_ONLY_BACK) {
                setLeftButtonStyle(true, false, leftButton);
            } else if (style == LeftButton.STYLE_ONLY_CLOSE) {
                setLeftButtonStyle(false, true, leftButton);
            } else if (style == LeftButton.STYLE_ALL) {
                setLeftButtonStyle(true, true, leftButton);
            }
        }
    }

    /**
     * 能后退时显示返回和关闭按钮，否则只显示关闭按钮
     */
    private void setDefaultLeftButton(LeftButton leftButton) {
        if (mWebView.canGoBack()) {
            setLeftButtonStyle(true, true, leftButton);
        } else {
            setLeftButtonStyle(false, true, leftButton);
        }
    }

    private void setLeftButtonStyle(boolean backVisible, boolean closeVisible, LeftButton leftButton) {
        // The layout takes close visibility first and back visibility second, the reverse of this
        // method's parameters.
        mLayout.setLeftLayout(closeVisible, backVisible);
        leftButton.setShowBack(backVisible);
        leftButton.setShowClose(closeVisible);
        if (leftButton != null) {
            mLeftCloseListener.setLeftButton(leftButton);
        }
    }

    /**
     * Style 2 shows the button's text, 0 shows nothing, and 5, 1 and 4 show a named drawable.
     * Style 3 shows the "more" drawable, then loads the button's image into the right image view.
     * The listener receives the button in every case, even when it is null.
     */
    public void setRightButton(WebTitle webTitle) {
        RightButton rightButton = webTitle.getRightButton();
        if (rightButton != null) {
            int style = rightButton.getStyle();
            if (style == 2) {
                loadRightText(rightButton.getText(), "");
            } else if (style == 0) {
                loadRightText("", "");
            } else if (style == 5) {
                loadRightText("", "yz_ic_web_share");
            } else if (style == 1) {
                loadRightText("", "yz_ic_web_more");
            } else if (style == 4) {
                loadRightText("", "yz_ic_web_dollar");
            } else if (style == 3) {
                loadRightText("", "yz_ic_web_more");
                if (mBitmapUtils == null) {
                    mBitmapUtils = new BitmapUtils(mActivity);
                }
                mBitmapUtils.display(mLayout.getRightImageView(), rightButton.getImage());
            }

        }
        mRightClickListener.setRightButton(rightButton);
    }

    private BitmapUtils mBitmapUtils;

    private void loadRightText(String text, String drawable) {
        // Text is shown only when it is non-empty. The drawable is looked up by resource name, and
        // an empty name hides the image.
        mLayout.setRightText(TextUtils.isEmpty(text) ? "" : text, !TextUtils.isEmpty(text));
        if (!TextUtils.isEmpty(drawable)) {
            mLayout.setRightImage(DrawableUtils.getDrawable(mActivity, drawable), true);
        } else {
            mLayout.setRightImage(null, false);
        }
    }

    /**
     * Returns null when the URL lacks extend_params, or when decoding, Base64 or JSON fails; the
     * whole URL is URL-decoded before its query is split.
     */
    protected WebTitle parseData(String url) {
        WebTitle webTitle = null;
        if (!TextUtils.isEmpty(url) && url.contains(PARAMS)) {
            String newUrl;
            try {
                newUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return webTitle;
            }
            Map<String, String> params = parseUrlParam(newUrl);
            if (params != null) {
                String decodeStr = params.get(PARAMS);
                try {
                    byte[] bytes = Base64.decode(decodeStr, Base64.DEFAULT);
                    webTitle = JsonUtils.parseObject(bytes, WebTitle.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return webTitle;
    }

    /**
     * Splits the text after the first '?' on '&' and cuts each pair at its first '=', keeping only
     * pairs with a non-empty key and value. For "p?a=1&b=&extend_params=xy==" this gives {a=1,
     * extend_params=xy==}, with the padding kept. It returns null when there is no '?' or the '?'
     * is the last character.
     */
    private Map<String, String> parseUrlParam(String url) {
        int index = url.indexOf('?') + 1;
        if (index <= 0 || index >= url.length()) {
            return null;
        }
        String query = url.substring(index);
        String[] params = query.split("&");
        Map<String, String> result = new HashMap<String, String>();
        for (String param : params) {
            int kv = param.indexOf("=");
            if (kv > 0 && kv+1 < param.length()) {
                result.put(param.substring(0, kv), param.substring(kv + 1));
            }
        }
        return result;
    }

    private static final String PARAMS = "extend_params";
    private WebTitle mCurrentWebTitle;

}
