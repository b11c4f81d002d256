package com.mellerel.framework;

import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreHttp.BCoreHttpListener;
import com.elvano.bcore.base.BCoreHttp.BCoreHttpMethod;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台http请求，基于BCoreHttp：
 * 多个链接时按顺序尝试，异步请求在主线程回调，成功的主机由BCoreHttp记录到BCoreUrls
 */
public class MelleRelHttpApi {

    public enum MelleRelHttpMethod {
        GET(BCoreHttpMethod.GET),
        POST(BCoreHttpMethod.POST);

        private BCoreHttpMethod method;

        MelleRelHttpMethod(BCoreHttpMethod method) {
            this.method = method;
        }

        public BCoreHttpMethod toBCoreHttpMethod() {
            return method;
        }
    }

    public MelleRelHttpApi() {
    }

    public void send(MelleRelHttpMethod method, String url, Map<String, String> params,
                     IHttpRequestJsonCallBack callBack) {
        send(method, url, null, params, callBack);
    }

    public void send(MelleRelHttpMethod method, String[] urls, Map<String, String> params,
                     IHttpRequestJsonCallBack callBack) {
        send(method, urls, null, params, callBack);
    }

    public void send(MelleRelHttpMethod method, String url, Map<String, String> headers,
                     Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        request(method, new String[]{url}, headers, params, callBack);
    }

    public void send(MelleRelHttpMethod method, String[] urls, Map<String, String> headers,
                     Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        request(method, urls, headers, params, callBack);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> params) {
        return sendSync(method, url, null, params);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> params) {
        return sendSync(method, urls, null, params);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> headers,
                               Map<String, String> params) {
        return requestSync(method, new String[]{url}, headers, params);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> headers,
                               Map<String, String> params) {
        return requestSync(method, urls, headers, params);
    }

    private void request(MelleRelHttpMethod method, String[] urls, Map<String, String> headers,
                         Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        new BCoreHttp().send(method.toBCoreHttpMethod(), urls, headers, params, new BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                JSONObject jsonObj = toJson(result);
                if (jsonObj == null) {
                    // 返回内容不是json，回调失败
                    jsonObj = new JSONObject();
                    try {
                        jsonObj.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
                        jsonObj.put("msg", "response is not json: " + result);
                    } catch (JSONException e) {
                        BCoreLog.w(e.toString());
                    }
                }
                if (callBack != null) {
                    callBack.callBack(jsonObj);
                }
            }
        });
    }

    private JSONObject requestSync(MelleRelHttpMethod method, String[] urls, Map<String, String> headers,
                                   Map<String, String> params) {
        return toJson(new BCoreHttp().sendSync(method.toBCoreHttpMethod(), urls, headers, params));
    }

    private static JSONObject toJson(String result) {
        if (result == null) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            BCoreLog.w("response parse failed: " + result);
            return null;
        }
    }
}
