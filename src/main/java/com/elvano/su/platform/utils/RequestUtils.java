/*
 * Fetches the products of a scheme by deriving endpoint URLs from the framework's other-info URLs
 * and posting a signed request. The raw JSON reply is passed to the caller.
 */
package com.elvano.su.platform.utils;

import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.android.framework.CryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestUtils {
    
    public interface IProductCallback {
        void onFinish(JSONObject json);
    }
    
    public static void getProductId(String scheme_id, final IProductCallback callback) {
        MelleRelLog.d("RequestUtils", "getProductId-" + scheme_id);
        // Every "Other" in each URL is replaced with "Api/getProductsByScheme", written back into
        // the returned array. For example, "X/Other" becomes "X/Api/getProductsByScheme".
        String[] otherUrls = MelleRelUrlManager.getInstance().getOtherUrls();
        for (int i = 0; i < otherUrls.length; i++) {
            otherUrls[i] = otherUrls[i].replace("Other", "Api/getProductsByScheme");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("scheme_id", scheme_id);
        // The sign is the MD5 of scheme_id followed by a fixed suffix string.
        params.put("sign", CryptUtils.getMD5((scheme_id + "YOUR_SIGN_KEY")));
        new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST,
                otherUrls
                , params
                , new IHttpRequestJsonCallBack() {
            
            @Override
            public void callBack(JSONObject json) {
                // The reply reaches the caller unchecked, including a null or error reply.
                callback.onFinish(json);
            }
        });
    }

}
