package com.elvano.sdk.gtarcade.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.WebActivity;

/**
 * 类描述：界面模型基类，SdkActivity/WebActivity 把生命周期转给它
 */
public class BaseModel {
    protected SdkActivity mSdkActivity;
    protected WebActivity mWebSdkActivity;

    public BaseModel() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 返回键：有上一级界面时打开它并关闭当前界面，返回 true；否则返回 false，由 Activity 自己关闭
     */
    public boolean onBackPressed() {
        String backModel = getBackModel();
        if (TextUtils.isEmpty(backModel) || mSdkActivity == null) {
            return false;
        }
        Intent intent = new Intent(mSdkActivity, SdkActivity.class);
        Intent data = getBackData();
        if (data != null) {
            intent.putExtras(data);
            intent.addFlags(data.getFlags());
        }
        intent.putExtra(SdkActivity.MODEL_NAME, backModel);
        mSdkActivity.startActivity(intent);
        mSdkActivity.finish();
        return true;
    }

    /**
     * 上一级界面的模型类名，空表示没有
     */
    protected String getBackModel() {
        return "";
    }

    /**
     * 打开上一级界面时带上的参数
     */
    protected Intent getBackData() {
        return null;
    }
}
