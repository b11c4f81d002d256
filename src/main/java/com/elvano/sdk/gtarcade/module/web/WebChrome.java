/*
 * Routes a web page's file-upload requests to a separate SdkActivity screen running UploadModel,
 * then hands the picked image back to the page. The three openFileChooser overloads are not in the
 * public WebChromeClient API and are reached by older WebView versions; they store a single-Uri
 * callback and use request code 1. onShowFileChooser stores an array callback and uses request
 * code 2. The host activity must forward its onActivityResult here, where the request code picks
 * the stored callback, which gets one value and is then cleared.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ImageFilePath;

import java.io.File;

public class WebChrome extends WebChromeClient {

    /**
     * These request codes tell onActivityResult which of the two callbacks is pending.
     */
    private static final int CHOOSER_REQUEST_5 = 2;

    private static final int CHOOSER_REQUEST = 1;
    /**
     * 上传功能标识
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private Activity mActivity;

    public WebChrome(Activity activity) {
        mActivity = activity;
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        LogUtils.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        LogUtils.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);

    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        LogUtils.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("result", "openFileChooser");
        mUploadMessage5 = filePathCallback;
        showImageChooser(CHOOSER_REQUEST_5);
        // Returning true tells WebView that the callback will be answered, which onActivityResult
        // does on every path that finds it set.
        return true;
    }

    private void showImageChooser(int requestCode) {
        Intent intent = new Intent(mActivity, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.UploadModel");
        intent.putExtra("theme_dialog", false);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * activity返回处理
     */
    public void onActivityResult (int requestCode, int resultCode, Intent intent){
        // The "imagePath" extra is the camera output file that UploadModel attaches; it is the
        // fallback when no data Uri comes back.
        String backImage = null;
        if (intent != null) {
            backImage = intent.getStringExtra("imagePath");
        }

        LogUtils.d("backImage: " + backImage + "|" + requestCode);
        if (requestCode == CHOOSER_REQUEST) {
            if (mUploadMessage == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            LogUtils.d("result:" + result);
            if (result != null) {
                String imagePath = ImageFilePath.getPath(mActivity, result);
                if (!TextUtils.isEmpty(imagePath)) {
                    result = Uri.parse("file://" + imagePath);
                }
            }
            if (result == null && resultCode == Activity.RESULT_OK) {
                if (intent == null || !"inline-data".equals(intent.getAction())) {
                    if (backImage != null && new File(backImage).exists() ) {
                        LogUtils.d("处理拍照请求");
                        result = Uri.parse("file://" + backImage);
                    }

                }
            }
            long t1 = System.currentTimeMillis();
            mUploadMessage.onReceiveValue(result);
            // Cleared after delivery, so a late or repeated result returns early above instead of
            // reaching a used callback.
            mUploadMessage = null;
            Log.e("test",String.valueOf(System.currentTimeMillis() - t1));
        } else if (requestCode == CHOOSER_REQUEST_5) {
            if (mUploadMessage5 == null) {
                return;
            }
            // Unlike request 1, the data Uri is passed on as it is, without ImageFilePath
            // conversion.
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (result == null && resultCode == Activity.RESULT_OK) {
                if (intent == null || !"inline-data".equals(intent.getAction())) {
                    if (backImage != null && new File(backImage).exists()) {
                        LogUtils.d("file exit & path:" + backImage);
                        result = Uri.parse("file://" + backImage);
                    }
                }
            }
            // The callback always receives an array: one Uri, or an empty array when nothing was
            // picked or the request was cancelled.
            if (result != null) {
                LogUtils.d("imagePathCallback:" + result.getPath());
                mUploadMessage5.onReceiveValue(new Uri[]{result});
            } else {
                LogUtils.d("imagePathCallback:null");
                mUploadMessage5.onReceiveValue(new Uri[0]);
            }
            mUploadMessage5 = null;
        }
    }
}
