package com.mellerel.framework;

import org.json.JSONObject;

/**
 * MelleRelHttpApi的请求回调，在主线程回调，jsonObj不为null
 */
public interface IHttpRequestJsonCallBack {
    void callBack(JSONObject jsonObj);
}
