/*
 * Shows a captcha image beside an input field; the whole row stays GONE until show() is called.
 * show requests a captcha for the configured app id and device id. refresh, also triggered by
 * tapping the image, requests a new image for the current captcha key. Both start a
 * CaptchaAsyncTask that downloads the image off the main thread, stores the captcha_key response
 * header in mCaptchaKey, and posts the decoded bitmap to the image view. Callers then read
 * getCaptchaKey and getText to submit the answer, and use isCorrect to require input while the row
 * is visible.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class CaptchaLayout extends LinearLayout {
    /**
     * Name of the HTTP response header whose first value becomes mCaptchaKey.
     */
    private static final String KEY_CAPTCHA = "captcha_key";

    private ImageView mImageView;
    private InputLayout mInputLayout;
    private int mLayoutWidth;
    /**
     * Written from the background thread in doInBackground and read on the UI thread; it stays
     * null until a successful response carries the header.
     */
    private String mCaptchaKey;

    public CaptchaLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                mLayoutWidth * 94 / 600);
        params.topMargin = mLayoutWidth * 20 / 600;
        setLayoutParams(params);

        mImageView = createCaptcha(context);

        // 输入验证码
        mInputLayout = new InputLayout(context);
        // Input text size in raw pixels, 30/600 of the layout width.
        mInputLayout.setTextSize(mLayoutWidth * 30 / 600);
        LayoutParams inputParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // The right margin separates the input from the captcha image that follows it.
        inputParams.rightMargin = mLayoutWidth * 20 / 600;
        mInputLayout.setLayoutParams(inputParams);
        mInputLayout.setHint(Tools.getString(context, "gta_input_verification_code"));
        this.addView(mInputLayout);
        this.addView(mImageView);

        // Starts GONE, so isCorrect returns true without any input until show makes the row
        // visible.
        this.setVisibility(View.GONE);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createCaptcha(Context context) {
        LayoutParams imgParams = new LayoutParams(mLayoutWidth * 175 / 600, LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(imgParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return imageView;
    }

    public void show(String captchaKey) {
        // isShown checks the whole ancestor chain, so this sets VISIBLE whenever this view or any
        // parent is not showing.
        if (!isShown()) {
            this.setVisibility(View.VISIBLE);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("https://api.sdk-service.example/sdk/v4/showCaptcha");
        String appId = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        builder.append(appId);
        String deviceId = "&device_id=" + Tools.getDeviceId(getContext());
        builder.append(deviceId);

        // Each call starts a new task; the image changes only when that task finishes with a
        // non-null bitmap.
        new CaptchaAsyncTask().execute(builder.toString());
    }

    public void refresh() {
        mInputLayout.setText("");
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.sdk-service.example/sdk/v4/refreshCaptcha");
        String appId = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        // The refresh request identifies the captcha by the key from an earlier response, so show
        // must have succeeded first.
        String key = "&captcha_key=" + mCaptchaKey;
        builder.append(appId);
        builder.append(key);
        new CaptchaAsyncTask().execute(builder.toString());
    }

    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    public boolean isCorrect() {
        // When the row is hidden the captcha is not required and the method falls through to true.
        if (isShown()) {//需要显示验证码
            // Empty input shows the input hint as a toast and reports failure.
            if (mInputLayout.getText().length() <= 0) {
                ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_input_verification_code"));
                return false;
            }
        }
        return true;
    }

    public String getText() {
        return mInputLayout.getText();
    }

    public void setInputType(int type) {
        mInputLayout.setInputType(type);
    }

    private class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL is used.
            String url = params[0];
            LogUtils.e(url);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            Bitmap bitmap = null;

            try {
                // Connection timeout of 5000 ms for this freshly created client.
                client.getParams()
                        .setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                HttpResponse httpResponse = client.execute(get);
                // Any status other than 200 leaves bitmap null, so onPostExecute keeps the
                // previous image.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    Header[] header = httpResponse.getHeaders(KEY_CAPTCHA);
                    HttpEntity entity = httpResponse.getEntity();
                    InputStream is = entity.getContent();
                    // The key is replaced only when the header is present; otherwise the previous
                    // key remains.
                    if (header != null && header.length > 0) {
                        mCaptchaKey = header[0].getValue();
                    }

                    // decodeStream returns null for undecodable data, which is handled like a
                    // failed request.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
            } catch (Exception e) {
                // Any exception is logged and the task returns null, leaving the old image in
                // place.
                LogUtils.v(e.getMessage(), e);
            } finally {
                // A new client is created per request, so its connection manager is shut down
                // every time, on success or failure.
                client.getConnectionManager().shutdown();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the UI thread; a null result leaves the current image untouched.
            if (result != null) {
                mImageView.setImageBitmap(result);
            }
        }
    }

}
