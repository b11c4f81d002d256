/*
 * An HttpUtils variant that logs each request's URL and parameters and always sends with a
 * non-null RequestParams.
 */
package com.elvano.sdk.gtarcade.common.util;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;

public class GtarcadeHttp extends HttpUtils {

    public GtarcadeHttp() {
        // The default connection timeout is 20 seconds, given in milliseconds.
        super(20 * 1000);
    }

    public GtarcadeHttp(int connTimeout) {
        super(connTimeout);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        LogUtils.e(url + params);
        // A null params is logged as "null" above, then replaced with an empty RequestParams
        // before sending.
        if (params == null) {
            params = new RequestParams();
        }
        // Each send first applies a 60-second timeout through configTimeout.
        configTimeout(60 * 1000);
        return super.send(method, url, params, callBack);
    }
}
