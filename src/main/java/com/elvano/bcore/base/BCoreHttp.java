/*
 * Wraps the framework HttpUtils client so callers can send GET or POST requests and always get
 * back a JSON string. That string is either the server's response or a local object with status
 * and msg. Every send and sendSync overload ends in the form that takes an array of URLs.
 * generateParams makes the first URL the target, adds the rest as retry URLs, copies headers, and
 * puts parameters in the query string (GET) or body (POST). A sign_key entry is replaced by an MD5
 * signature built in signParams. The asynchronous path keeps its latest HttpHandler in mHandler
 * for cancelHttp, and its callbacks record the requested URL in the BCoreUrls singleton.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 
 * 1.网络请求，对xutils的方法二次封装(post/get)，以及返回值
 */
@SuppressWarnings("deprecation")
public class BCoreHttp {
    /**
     * Holds only the handle of the most recent asynchronous request. Each send overwrites it, so
     * cancelHttp can stop only the last request started on this instance.
     */
    private HttpHandler<JSONObject> mHandler;
    private HttpUtils mHttpUtils;
    /**
     * Shared by all instances and read only in the constructor. A value below 5000 ms is raised to
     * 5000 there and written back: setting 3000 before construction leaves both the client and
     * this field at 5000. Changing it later does not affect instances already built.
     */
    public static int mTimeout = 5000; //默认超时时间5秒

    public static final String SIGN = "sign";
    public static final String SIGN_KEY = "sign_key";

    /**
     * Offers only the two methods that generateParams knows how to fill: GET puts parameters in
     * the query string, POST puts them in the body.
     */
    public enum BCoreHttpMethod {
        /**
         * 功能：
         * GET提交参数的方式
         */
        GET(HttpMethod.GET),
        /**
         * 功能：
         * POST提交参数的方式
         */
        POST(HttpMethod.POST);

        private HttpMethod method;

        BCoreHttpMethod(HttpMethod method) {
            this.method = method;
        }

        @Override
        public String toString() {
            return this.method.toString();
        }

        /**
         * 功能描述： 转换为框架的请求方法
         * 
         * @return 框架的请求方法
         */
        public HttpMethod toHttpMethod() {
            return this.method;
        }
    }

    /**
     * 功能描述：
     * HttpListener 用于回调http请求执行的结果
     */
    public interface BCoreHttpListener {
        /**
         * 功能描述： onResult
         * 
         * @param result
         * @see <p>
         *      详细： 回调http请求执行的结果
         *      </p>
         */
        void onResult(String result);
    }

    /**
     * 功能描述： 初始化，超时时间不低于5秒
     */
    public BCoreHttp() {
        if (mTimeout < 5000) {
            mTimeout = 5000;
        }
        // One client per instance. Its retry count is set again on this same client before every
        // request.
        mHttpUtils = new HttpUtils(mTimeout);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param url 链接
     * @param params 参数
     * @param callBack 回调
     */

    public void send(BCoreHttpMethod method, String url, Map<String, String> params,
            final BCoreHttpListener callBack) {
        // Delegates with null headers. The single-URL overloads wrap the URL in a one-element
        // array, which gives a retry count of zero.
        send(method, url, null, params, callBack);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param urls 链接
     * @param params 参数
     * @param callBack 回调
     */

    public void send(BCoreHttpMethod method, final String[] urls, Map<String, String> params,
            final BCoreHttpListener callBack) {
        send(method, urls, null, params, callBack);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param url 链接
     * @param headers 头
     * @param params 参数
     * @param callBack 回调
     */

    public void send(BCoreHttpMethod method, String url, Map<String, String> headers,
            Map<String, String> params, final BCoreHttpListener callBack) {
        send(method, new String[] {
            url
        }, headers, params, callBack);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param urls 链接
     * @param headers 头
     * @param params 参数
     * @param callBack 回调
     */
    public void send(BCoreHttpMethod method, final String[] urls, Map<String, String> headers,
            Map<String, String> params, final BCoreHttpListener callBack) {
        // The caller receives the result through the RequestCallBack, not a return value.
        // onSuccess and onFailure each pass one JSON string to callBack. onCancelled only calls
        // super, so a cancelled request never reaches callBack. A null callBack simply discards
        // the result.
        BCoreLog.d("request start");
        /**
         * 将请求主机序列处理成第一主机+备份主机序列，设置给params
         */
        RequestParams request = generateParams(method, urls, headers, params);
        // 发送请求
        BCoreLog.v(((urls != null && urls.length > 0 && urls[0] != null) ? urls[0] : null)
                + request.toString()); //请求路径
        // This is null when urls is empty or its first entry is null. The same value is appended
        // to the failure message.
        final String firstUrl = (urls != null && urls.length > 0 && urls[0] != null) ? urls[0]
                : null;
        // Example: urls = {A, B, C} sends to A, generateParams has already queued B and C as retry
        // URLs, and the retry count becomes 2, one per backup host.
        mHttpUtils.configRetryTimes(urls.length - 1); // 设置重试次数为所有请求次数-1
        // Replacing the previous handle means an earlier request still in flight can no longer be
        // cancelled through cancelHttp.
        mHandler = mHttpUtils.send(method.toHttpMethod(), firstUrl, request,
                new RequestCallBack<JSONObject>() {                    

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        BCoreLog.d("request success");
                        BCoreLog.v(this.getRequestUrl());
                        // getRequestUrl returns the URL the callback's request was sent to. It is
                        // stored in the BCoreUrls singleton on both success and failure.
                        BCoreUrls.getInstance().setLastUrl(this.getRequestUrl());
                        // A successful transport with no parsed body becomes a local object with
                        // status BCORE_HTTP_DATA_EMPTY (-3). A non-null response passes through
                        // unchanged, with whatever fields the server sent.
                        if (jsonObject == null) { //jsonObject为空，返回失败
                            BCoreLog.d("response error");
                            jsonObject = new JSONObject();
                            jsonObject.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
                            jsonObject.put("msg",
                                    "send success, but response is empty");
                        }
                        if (callBack != null) {
                            BCoreLog.d("request callback");
                            BCoreLog.v("" + callBack);
                            BCoreLog.v(jsonObject.toJSONString());
                            callBack.onResult(jsonObject.toJSONString());//返回jsonObject
                        }
                        BCoreLog.d("request end");

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        BCoreLog.w("request error");
                        BCoreLog.w(this.getRequestUrl());
                        BCoreLog.w(msg);
                        BCoreLog.v(Log.getStackTraceString(e));
                        // 发送失败，自定义返回值
                        BCoreUrls.getInstance().setLastUrl(this.getRequestUrl());
                        // Failures never reach the caller as exceptions. They become status
                        // BCORE_HTTP_FAILURE (-2), with a msg that joins the framework message, ",
                        // ", firstUrl and String.valueOf(request); there is no separator between
                        // the URL and the parameters.
                        JSONObject onFailureJson = new JSONObject();
                        onFailureJson.put("status", BCoreCode.BCORE_HTTP_FAILURE);
                        onFailureJson.put("msg", msg + ", " + firstUrl
                                + String.valueOf(request));//获取请求日志
                        if (callBack != null) {
                            BCoreLog.d("request callback");
                            BCoreLog.v(onFailureJson.toString());
                            callBack.onResult(onFailureJson.toJSONString());
                        }
                        BCoreLog.d("request end");

                    }

                });
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param url 链接
     * @param params 参数
     */
    public String sendSync(BCoreHttpMethod method, String url, Map<String, String> params) {
        // The synchronous overloads delegate the same way as the asynchronous ones: null headers,
        // and a single URL wrapped into a one-element array.
        return sendSync(method, url, null, params);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param urls 链接
     * @param params 参数
     */
    public String sendSync(BCoreHttpMethod method, final String[] urls, Map<String, String> params) {
        return sendSync(method, urls, null, params);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param url 链接
     * @param headers 头
     * @param params 参数
     */

    public String sendSync(BCoreHttpMethod method, String url, Map<String, String> headers,
            Map<String, String> params) {
        return sendSync(method, new String[] {
            url
        }, headers, params);
    }

    /**
     * 功能描述： send 详细：
     * 
     * @param method 方法
     * @param urls 链接
     * @param headers 头
     * @param params 参数
     */
    public String sendSync(BCoreHttpMethod method, final String[] urls, Map<String, String> headers,
            Map<String, String> params) {
        // Returns the JSON string directly. It does not touch mHandler, so cancelHttp cannot stop
        // it, and unlike send it does not record the last URL in BCoreUrls.
        BCoreLog.d("request start");
        /**
         * 将请求主机序列处理成第一主机+备份主机序列，设置给params
         */
        RequestParams request = generateParams(method, urls, headers, params);
        // 发送请求
        BCoreLog.v(((urls != null && urls.length > 0 && urls[0] != null) ? urls[0] : null)
                + request.toString()); //请求路径
        JSONObject jsonObject = null;
        final String firstUrl = (urls != null && urls.length > 0 && urls[0] != null) ? urls[0]
                : null;
        mHttpUtils.configRetryTimes(urls.length - 1); // 设置重试次数为所有请求次数-1
        try {
            jsonObject = mHttpUtils.sendSync(method.toHttpMethod(), firstUrl, request,
                    JSONObject.class);
        } catch (HttpException e) {
            BCoreLog.d("request error");
            BCoreLog.v(Log.getStackTraceString(e));
            // HttpException is mapped to status BCORE_HTTP_FAILURE (-2) with the exception's
            // message. Other exception types are not caught here and propagate to the caller.
            jsonObject = new JSONObject();
            jsonObject.put("status", BCoreCode.BCORE_HTTP_FAILURE);
            jsonObject.put("msg", e.getMessage());
        }
        // Handles a null result from the framework by producing status BCORE_HTTP_DATA_EMPTY (-3).
        // After this step jsonObject is never null, so the method always returns a JSON string.
        if (jsonObject == null) { //jsonObject为空，返回失败
            BCoreLog.d("response error");
            jsonObject = new JSONObject();
            jsonObject.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
            jsonObject.put("msg", "sendSync response is empty");
        }
        BCoreLog.d("request callback");
        BCoreLog.v(jsonObject.toString());
        BCoreLog.d("request end");
        return jsonObject.toJSONString();
    }

    /**
     * 功能描述：
     * 停止当前HttpUtils的http请求
     */
    public void cancelHttp() {
        BCoreLog.d("request cancel");
        // Cancels only the latest asynchronous request and clears the handle, so a second call
        // does nothing.
        if (mHandler != null) {
            mHandler.cancel();
            mHandler = null;
        }
    }
    
    /**
     * 功能描述：
     * 生成请求参数，含备份主机、头和参数，参数中有sign_key时替换为sign签名
     * @param method 请求方法
     * @param urls 主机列
     * @param headers 请求头
     * @param params 请求参数
     * @return 处理完的需要请求的参数
     */
    private RequestParams generateParams(BCoreHttpMethod method, final String[] urls,
            Map<String, String> headers, Map<String, String> params) {
        RequestParams request = new RequestParams();
        // Entries from index 1 onward become retry hosts in array order. Index 0 is not added
        // here; the callers pass it separately as the request URL.
        if (urls != null && urls.length > 1) { //添加备份主机
            int count = urls.length;
            for (int i = 1; i < count; i++) {
                request.addRetryUrl(urls[i]);
            }
        }
        if ((headers != null) && (!headers.isEmpty())) { //存在头数据，就添加头
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if ((params != null) && (!params.isEmpty())) { //存在参数数据，就添加参数
            // Each entry is added once, except sign_key, which is replaced by a sign parameter
            // computed over the whole map. The sign_key value itself is never sent. If sign_key is
            // absent, no signature is added.
            if (method.equals(BCoreHttpMethod.GET)) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if(SIGN_KEY.equals(entry.getKey())){
                        request.addQueryStringParameter(SIGN, signParams(params));
                    }else{
                        request.addQueryStringParameter(entry.getKey(), entry.getValue());                        
                    }
                }
            } else if (method.equals(BCoreHttpMethod.POST)) {
                // Same substitution as the GET branch, but written as body parameters.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if(SIGN_KEY.equals(entry.getKey())){
                        request.addBodyParameter(SIGN, signParams(params));
                    }else{
                        request.addBodyParameter(entry.getKey(), entry.getValue());                        
                    }
                }
            }
        }
        return request;
    }
    

    /**
     * 生成sign签名
     * 签名方式：
     * 将除sign_key外的参数按key字母升序排序，拼接成key=value&key=value，
     * 再拼接sign_key的值，最后进行md5签名
     * @return 签名串，无参数时为空串
     */
    private String signParams(Map<String, String> paramMap){
        // Returns an empty string, without hashing, when sign_key is the only entry.
        // generateParams calls this only when a sign_key key is present in the map.
        String paramStr = "";
        List<Map.Entry<String, String>> infoIds =
            new ArrayList<Map.Entry<String, String>>(paramMap.entrySet());

        // 排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // String.compareTo orders keys by UTF-16 code unit, so uppercase keys sort before
                // lowercase ones ("Z" before "a"). Keys must be non-null, or the comparison
                // throws.
                return (o1.getKey().toString().compareTo(o2.getKey()));
            }
        });
        
        // Joins key=value pairs with &, skipping sign_key. Values are used raw, without URL
        // encoding, and a null value is formatted as the text null.
        for(int i = 0; i < infoIds.size(); i++){
            if(SIGN_KEY.equals(infoIds.get(i).getKey())){
                continue;
            }
            if(TextUtils.isEmpty(paramStr)){
                paramStr = paramStr + String.format("%s=%s", infoIds.get(i).getKey(), infoIds.get(i).getValue());                
            }else{
                paramStr = paramStr + String.format("&%s=%s", infoIds.get(i).getKey(), infoIds.get(i).getValue());
            }
        }
        
        if(!TextUtils.isEmpty(paramStr)){
            // Worked example: {b=2, a=1, sign_key=K} sorts to a, b, sign_key and gives "a=1&b=2".
            // The hashed input is "a=1&b=2K", because the sign_key value is appended with no
            // separator.
            paramStr = EncryptUtils.MD5(paramStr + paramMap.get(SIGN_KEY));
        }
        
        return paramStr;
    }
}
