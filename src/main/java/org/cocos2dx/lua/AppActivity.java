package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主Activity，生命周期转交AppPlatform.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPlatform.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppPlatform.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPlatform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPlatform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppPlatform.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppPlatform.onRestart();
    }

    @Override
    protected void onDestroy() {
        AppPlatform.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppPlatform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppPlatform.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppPlatform.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
