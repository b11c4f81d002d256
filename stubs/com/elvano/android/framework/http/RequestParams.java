// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like request parameters.
package com.elvano.android.framework.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    final List<NameValuePair> queryParams = new ArrayList<>();
    final List<NameValuePair> headers = new ArrayList<>();
    final List<String> retryUrls = new ArrayList<>();

    /** Form field of a POST (a GET sends it in the query string). The value may be null (sent as empty). */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** Appended to the URL. */
    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /** Backup URL tried, in order, after an I/O error (up to HttpUtils.configRetryTimes). */
    public void addRetryUrl(String url) {
        retryUrls.add(url);
    }

    /** The live list of body parameters, in the order added. */
    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    /** The body parameters URL-encoded as "separator" + "a=1&b=2" ("" when there are none). */
    public String toString(String separator) {
        String q = encode(bodyParams);
        return q.isEmpty() ? "" : separator + q;
    }

    /** For logging: "?" + query and body parameters. */
    @Override
    public String toString() {
        List<NameValuePair> all = new ArrayList<>(queryParams);
        all.addAll(bodyParams);
        String q = encode(all);
        return q.isEmpty() ? "" : "?" + q;
    }

    static String encode(List<NameValuePair> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair p : pairs) {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(String.valueOf(p.getName()), "UTF-8"))
                        .append('=').append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
