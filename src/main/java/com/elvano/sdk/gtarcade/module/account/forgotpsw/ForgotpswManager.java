/*
 * Opens the forgot-password screen and sends its request. forgotPassword starts SdkActivity with a
 * "model" extra naming ForgotpswModel's class. checkAccount posts the entered email through one
 * GtarcadeHttp instance held by a lazily created singleton. Both request callbacks call the base
 * progress callback first and then log the outcome, and nothing is returned to the caller.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class ForgotpswManager {
    /**
     * Created on the first getInstance call and reused afterwards, so every request shares one
     * GtarcadeHttp.
     */
    private static ForgotpswManager fpm;
    private GtarcadeHttp mHttpUtils;
    private ForgotpswManager(){
        mHttpUtils = new GtarcadeHttp();
    }
    public static ForgotpswManager getInstance(){
        if (fpm == null) {
            fpm = new ForgotpswManager();
        }
        return fpm;
    }
    /**
     * 忘记密码
     */
    public void forgotPassword(Context context){
        Intent intent = new Intent(
                context,
                SdkActivity.class);
        intent.putExtra("model",
                "com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModel");
        // Needed because the context passed in may not be an activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 提交邮箱，请求找回密码
     */
    public void checkAccount(final Activity activity,String account){
       RequestParams params = new RequestParams();
       // The address is sent as the form body field "email".
       params.addBodyParameter("email",account);
        Log.e("result","account:"+account);
        // The callback is given the activity and the sending text. On success it logs the response
        // status and description; on failure it logs the message.
        mHttpUtils.send(HttpRequest.HttpMethod.POST,"https://user.sdk-portal.example/password/SdkForgotPassword",params,new ProgressRequestCallback<BaseResponse>(activity, Tools.getString(activity, "gta_forgot_sending")){

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                Log.e("result","baseresponse："+response.getStatus()+","+response.getDesc());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                Log.e("result","请求失败："+msg);
            }


        });
    }

}
