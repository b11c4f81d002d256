// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like HTTP entry point.
package com.elvano.android.framework;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
    private int timeout;
    private int retryTimes = 3;

    public HttpUtils() {
        this(15 * 1000);
    }

    /** Connect and read timeout in milliseconds. */
    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** How many backup URLs (RequestParams.addRetryUrl) may be tried after an I/O error. */
    public HttpUtils configRetryTimes(int count) {
        retryTimes = Math.max(0, count);
        return this;
    }

    /** Asynchronous; all callbacks run on the main thread (see HttpHandler). */
    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return new HttpHandler<T>(method, url, params, timeout, retryTimes, callBack).start();
    }

    /** Blocks the calling thread; empty or unparsable body gives null. */
    public <T> T sendSync(HttpMethod method, String url, RequestParams params, Class<T> clazz) throws HttpException {
        return new HttpHandler<T>(method, url, params, timeout, retryTimes, null).execute(clazz);
    }
}
