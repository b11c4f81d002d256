package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.url.China;
import com.mellerel.framework.url.Test;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.android.framework.crypt.Base64;

import java.util.Map;

import org.json.JSONObject;

public class DomainHttpApi extends MelleRelHttpApi {
    private static final String TAG = MelleRelHttpApi.class.getSimpleName();
    
    private String realStr = null;
    private String tempStr = null;
    
    @Override
    public void send(MelleRelHttpMethod method, String url,
            Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, url, null, params, callBack);
    }

    @Override
    public void send(MelleRelHttpMethod method, String[] url,
            Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, url, null, params, callBack);
    }

    @Override
    public JSONObject sendSync(MelleRelHttpMethod method, String url,
            Map<String, String> params) {
        return sendSync(method, url, null, params);
    }

    @Override
    public JSONObject sendSync(MelleRelHttpMethod method, String[] url,
            Map<String, String> params) {
        return sendSync(method, url, null, params);
    }

    @Override
    public void send(MelleRelHttpMethod method, String url,
            Map<String, String> headParams, Map<String, String> params,
            IHttpRequestJsonCallBack callBack) {
        super.send(method, getDomain(url), headParams, params, callBack);
    }

    @Override
    public void send(MelleRelHttpMethod method, String[] url,
            Map<String, String> headParams, Map<String, String> params,
            IHttpRequestJsonCallBack callBack) {
        super.send(method, getDomain(url[0]), headParams, params, callBack);
    }

    @Override
    public JSONObject sendSync(MelleRelHttpMethod method, String url,
            Map<String, String> headParams, Map<String, String> params) {
        
        return super.sendSync(method, getDomain(url), headParams, params);
    }

    @Override
    public JSONObject sendSync(MelleRelHttpMethod method, String[] url,
            Map<String, String> headParams, Map<String, String> params) {
        return super.sendSync(method, getDomain(url[0]), headParams, params);
    }
    
    /**
     * 按当前域名类型把url中的备用域名替换为实际使用的域名
     */
    private String getDomain(String url) {
        MelleRelLog.d("result", "original url：" + url);
        String str = url;
        if (MelleRelPublicVariables.SP_URL_TYPE_CHINA == MelleRelPublicVariables.SP_URL_TYPE) {
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                if (PluginDomain.DOMAIN_SECOND == PluginDomain.getDomainType()) {
                    realStr = China.URLS[0][1];
                    tempStr = China.URLS[0][0];
                } else {
                    realStr = China.URLS[0][0];
                    tempStr = China.URLS[0][1];
                }
                
                try {
                    realStr = new String(Base64.decode(realStr));
                    tempStr = new String(Base64.decode(tempStr));
                } catch (Exception e) {
                    MelleRelLog.d(TAG, "老framework没有做base64加密");
                }
                
            }
        } else if (MelleRelPublicVariables.SP_URL_TYPE_TEST == MelleRelPublicVariables.SP_URL_TYPE) {
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                if (PluginDomain.DOMAIN_SECOND == PluginDomain.getDomainType()) {
                    realStr = Test.URLS[0][1];
                    tempStr = Test.URLS[0][0];
                } else {
                    realStr = Test.URLS[0][0];
                    tempStr = Test.URLS[0][1];
                }
                
                try {
                    realStr = new String(Base64.decode(realStr));
                    tempStr = new String(Base64.decode(tempStr));
                } catch (Exception e) {
                    MelleRelLog.d(TAG, "老framework没有做base64加密");
                }
                
            }
        } else {
            return str;
        }
        
        if (!url.contains(realStr)) {
            str = url.replace(tempStr, realStr);
        }
        
        return str;
        
    }

}
