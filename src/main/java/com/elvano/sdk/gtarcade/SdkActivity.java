/*
 * Hosts a pluggable screen whose behaviour comes from a BaseModel subclass named by the launching
 * Intent's "model" extra. onCreate builds the model by reflection through a public (SdkActivity,
 * Intent) constructor, then forwards every lifecycle, activity-result, permission and back-press
 * callback to it. The window is made title-less and transparent, and the keyboard is hidden at
 * start and on touches of the decor view. If the class can't be loaded or built, the model stays
 * null and each forwarding method skips it, so the activity runs as an empty shell.
 */
package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SdkActivity extends FragmentActivity {

    /**
     * Intent extra key that initModelAndView and loadTheme read to get the fully qualified model
     * class name.
     */
    public static final String MODEL_NAME = "model";
    /**
     * The one model this activity drives; it stays null when there is no intent or reflection
     * fails, which is why every forward checks it first.
     */
    private BaseModel mBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, and the model's onCreate
        // only runs later at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Touches that reach the decor view, not consumed by a child view, dismiss the soft
        // keyboard; returning true marks the event handled.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(SdkActivity.this);
                return true;
            }
        });

        // The model must exist before its onCreate can be forwarded, so it is built here first and
        // then handed savedInstanceState to restore its own state.
        initModelAndView();
        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBaseModel != null) {
            mBaseModel.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseModel != null) {
            mBaseModel.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBaseModel != null) {
            mBaseModel.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBaseModel != null) {
            mBaseModel.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the framework teardown, and the model is told about
        // destruction last, after super.onDestroy.
        Tools.hideKeyboard(SdkActivity.this);
        super.onDestroy();
        if (mBaseModel != null) {
            mBaseModel.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBaseModel != null) {
            mBaseModel.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseModel != null) {
            mBaseModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the model; with no model they are dropped.
        if (mBaseModel != null) {
            mBaseModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Picks the theme and orientation from the intent. A theme_dialog extra of false (the default
     * is true) switches to the platform Theme. The web and upload model classes are locked to
     * portrait, and any other model takes its orientation from the GameConfig held by SdkManager,
     * or stays unchanged when no config exists.
     */
    private void loadTheme() {
        Intent intent = getIntent();
        if (intent != null && !intent.getBooleanExtra("theme_dialog", true)) {
            setTheme(android.R.style.Theme);
        }

        GameConfig config = SdkManager.getInstance().getConfig();
        if (intent != null && ("com.elvano.sdk.gtarcade.module.web.WebModel".equals(intent.getStringExtra(MODEL_NAME))
                || "com.elvano.sdk.gtarcade.module.web.UploadModel".equals(intent.getStringExtra(MODEL_NAME)))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (config != null) {
            setRequestedOrientation(config.getOrientation());
        }
        LogUtils.d("activityModel:" + intent.getStringExtra(MODEL_NAME));
    }

    /**
     * Loads the class named by the model extra and calls its public (SdkActivity, Intent)
     * constructor; the result must be a BaseModel or the cast throws. Each reflective failure is
     * only printed, leaving mBaseModel null.
     */
    private void initModelAndView() {
        Intent intent = getIntent();
        if (intent != null) {
            String modelName = intent.getStringExtra(MODEL_NAME);
            try {
                Class<?> clz = Class.forName(modelName);
                Constructor<?> constructor = clz.getConstructor(SdkActivity.class, Intent.class);
                mBaseModel = (BaseModel) constructor.newInstance(this, intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The model gets first claim on the back key: true means it handled the press; otherwise,
        // or with no model, default back handling runs.
        if (mBaseModel == null || !mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
