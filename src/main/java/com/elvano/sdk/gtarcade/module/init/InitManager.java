/*
 * Keeps one shared manager that records the app context, marks itself initialised, reports
 * completion to the caller, and then fetches the SDK configuration over HTTP. The request's
 * callback settles on one configuration: a successful server reply if there is one; otherwise the
 * copy cached in preferences; otherwise a bundled asset file. The chosen configuration is written
 * back to preferences, and only a successful one is parsed into SdkConfig. showLoginToast and
 * getContext rely on the context stored by init, so init must run before them.
 */
package com.elvano.sdk.gtarcade.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.login.LoginToastPopup;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class InitManager {

    /**
     * One HTTP client per manager; since the manager is a singleton, every config request goes
     * through this instance.
     */
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();
    /**
     * Created lazily in getInstance; stays null until the first call.
     */
    private static InitManager sInitManager;

    /**
     * Set only by init; null before init, which showLoginToast and getContext do not guard
     * against.
     */
    private Context mContext;
    /**
     * Set true in init before the config request is even sent, and again in both callbacks, so
     * true does not mean SdkConfig has been filled.
     */
    private boolean isInited;

    private InitManager() {
    }

    /**
     * synchronized so two threads making the first call at the same moment cannot each build an
     * instance.
     */
    public static synchronized InitManager getInstance() {
        if (sInitManager == null)
            sInitManager = new InitManager();
        return sInitManager;
    }

    public void init(Context context, final InitCallback initCallback){
        mContext = context;
        isInited=true;
        // The caller is told init is complete before getConfig runs, so it proceeds without
        // waiting for the configuration to arrive.
        initCallback.onCompleted();
        getConfig(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取SDK配置
     */
    public void getConfig(final Context context) {
        RequestParams params = new RequestParams();
        // params starts empty, and only Tools.completeRequest adds fields to it before the POST.
        Tools.completeRequest(params);

        Log.e("result", "https://sdk.platform.example/sdk/v4/config"+params);

        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v4/config", params,
                new ProgressRequestCallback<ConfigResponse>(context, false) {

                    @Override
                    public void onSuccess(ConfigResponse response) {
                        super.onSuccess(response);

                        // A reply can arrive and still report failure; loadConfig checks isSuccess
                        // and falls back in that case.
                        loadConfig(response);
                        isInited = true;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);

                        // Passing null forces loadConfig onto the cached-or-asset path.
                        loadConfig(null);
                        isInited = true;
                    }

                    // Reads the whole asset into a buffer sized by available() and decodes it as
                    // UTF-8; any exception is printed and the empty string is returned.
                    private String getFromAsset() {
                        String result = "";
                        try {
                            InputStream in = context.getResources().getAssets().open("yz_default_config");
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            result = EncodingUtils.getString(buffer, "UTF-8");
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    // Example: the server fails and nothing is cached, so the asset text is
                    // parsed. That result is saved under "gtarcade_config", so the next failure
                    // reads the cache instead of the asset.
                    private void loadConfig(ConfigResponse response) {
                        if (response == null || !response.isSuccess()) {
                            // 尝试从本地存储读取，没有则读取默认配置
                            String config = PreferenceTools.getString(context, "gtarcade_config");
                            if (TextUtils.isEmpty(config)) {
                                config = getFromAsset();
                            }
                            // Replaces the response argument, so the code below handles a network
                            // reply and a fallback the same way.
                            response = JsonUtils.parseObject(config, ConfigResponse.class);
                        }

                        LogUtils.d("init->loadConfig:" + JsonUtils.toJSONString(response));
                        // 缓存到本地存储
                        PreferenceTools.saveString(context, "gtarcade_config", JsonUtils.toJSONString(response));

                        // A fallback that does not parse, or that parses to a non-success
                        // response, leaves SdkConfig untouched.
                        if (response != null && response.isSuccess()) {
                            SdkConfig sdkConfig = SdkConfig.getInstance();
                            sdkConfig.parse(response);
                        }
                    }
                });
    }

    public boolean isInited() {
        return isInited;
    }

    public void showLoginToast(String name){
        // A new popup is built for each call; it uses the context saved by init, not the caller's.
        LoginToastPopup toast = new LoginToastPopup();
        toast.show(mContext,name);
    }
}
