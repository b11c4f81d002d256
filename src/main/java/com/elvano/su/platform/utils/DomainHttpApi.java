/*
 * Rewrites request URLs to the currently chosen host before handing them to the framework HTTP
 * client it extends. The overloads without headers pass null headers to the overloads with
 * headers, so each request is rewritten exactly once. The header overloads run getDomain and call
 * the parent class. getDomain picks a host pair from the China or Test URL table, using the global
 * URL type and PluginDomain's domain type. It caches the pair in two instance fields and then
 * swaps the backup host for the real one. Because the pair is cached, a later domain change only
 * affects instances that have not filled the pair yet.
 */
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
    /**
     * The tag is the parent class's simple name, so this class's log lines appear under the
     * framework API's name.
     */
    private static final String TAG = MelleRelHttpApi.class.getSimpleName();
    
    /**
     * The host that rewritten URLs should contain. It is null until the first getDomain call under
     * the China or Test URL type, and then kept for this instance.
     */
    private String realDomain = null;
    /**
     * The alternate host that getDomain replaces with realDomain. It is filled at the same time as
     * realDomain.
     */
    private String backupDomain = null;
    
    @Override
    public void send(MelleRelHttpMethod method, String url,
            Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        // Sends null headers, so rewriting happens only in the header overload.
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
        // The rewritten URL goes to the parent; headers, params and callback pass through
        // unchanged.
        super.send(method, getDomain(url), headParams, params, callBack);
    }

    @Override
    public void send(MelleRelHttpMethod method, String[] url,
            Map<String, String> headParams, Map<String, String> params,
            IHttpRequestJsonCallBack callBack) {
        // Only url[0] is rewritten and sent as a single string, so later entries in the array are
        // not passed on. An empty array throws ArrayIndexOutOfBoundsException.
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
        // Same rule as the async array overload: only the first URL, rewritten, reaches the
        // parent.
        return super.sendSync(method, getDomain(url[0]), headParams, params);
    }
    
    /**
     * 按当前域名类型把url中的备用域名替换为实际使用的域名
     */
    private String getDomain(String url) {
        // Returns url with the backup host replaced by the real host. Under any URL type other
        // than China or Test it returns url unchanged.
        MelleRelLog.d("result", "original url：" + url);
        String str = url;
        if (MelleRelPublicVariables.SP_URL_TYPE_CHINA == MelleRelPublicVariables.SP_URL_TYPE) {
            // If either field is empty, both are refilled from the table, so a half-filled pair is
            // rebuilt whole.
            if (TextUtils.isEmpty(realDomain) || TextUtils.isEmpty(backupDomain)) {
                // Under DOMAIN_SECOND the columns swap: URLS[0][1] becomes real and URLS[0][0]
                // becomes backup. Otherwise column 0 is real and column 1 is backup.
                if (PluginDomain.DOMAIN_SECOND == PluginDomain.getDomainType()) {
                    realDomain = China.URLS[0][1];
                    backupDomain = China.URLS[0][0];
                } else {
                    realDomain = China.URLS[0][0];
                    backupDomain = China.URLS[0][1];
                }
                
                // Table entries are Base64-decoded. If decoding throws, the exception is only
                // logged, and any value not yet decoded keeps its raw table form.
                try {
                    realDomain = new String(Base64.decode(realDomain));
                    backupDomain = new String(Base64.decode(backupDomain));
                } catch (Exception e) {
                    MelleRelLog.d(TAG, "老framework没有做base64加密");
                }
                
            }
        } else if (MelleRelPublicVariables.SP_URL_TYPE_TEST == MelleRelPublicVariables.SP_URL_TYPE) {
            if (TextUtils.isEmpty(realDomain) || TextUtils.isEmpty(backupDomain)) {
                if (PluginDomain.DOMAIN_SECOND == PluginDomain.getDomainType()) {
                    realDomain = Test.URLS[0][1];
                    backupDomain = Test.URLS[0][0];
                } else {
                    realDomain = Test.URLS[0][0];
                    backupDomain = Test.URLS[0][1];
                }
                
                try {
                    realDomain = new String(Base64.decode(realDomain));
                    backupDomain = new String(Base64.decode(backupDomain));
                } catch (Exception e) {
                    MelleRelLog.d(TAG, "老framework没有做base64加密");
                }
                
            }
        } else {
            return str;
        }
        
        // If url already holds realDomain it is left alone. Otherwise every occurrence of
        // backupDomain is replaced. Example: backup "A", real "B", url "A/pay" gives "B/pay". A
        // url holding neither host comes back unchanged.
        if (!url.contains(realDomain)) {
            str = url.replace(backupDomain, realDomain);
        }
        
        return str;
        
    }

}
