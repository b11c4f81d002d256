// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like request callback.
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/**
 * All callbacks run on the main thread. T (recovered from the subclass' generic superclass) decides the parsing:
 * String = body text, fw JSONObject = JsonUtils.parseObject(body), anything else = JsonUtils.parseObject(body, T).
 */
public abstract class RequestCallBack<T> {
    private volatile String requestUrl;

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    /** The URL (with query string) that answered or failed last, i.e. a backup URL after a retry. */
    public String getRequestUrl() {
        return requestUrl;
    }

    /** Set by the framework before the result callback. */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
