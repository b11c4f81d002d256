/*
 * Shows an image from the app's assets as a full-screen toast. When showing is enabled, the work
 * is posted to the UI thread. There a blank full-screen view becomes the toast content, the image
 * is loaded from assets and set as that view's background, and the toast is shown. If the image is
 * missing or cannot be decoded, nothing is shown.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PlatformUtils {
    public static void showLogo(final Activity act, final String fileName, boolean logo_show) {
        if (!logo_show) {
            BCoreLog.d("do not display the splash screen");
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BCoreLog.d("showLogo: " + fileName);
                Toast toast = new Toast(act.getApplicationContext());
                Drawable d = null;
                try {
                    // The view has no content of its own. The image becomes its background, so the
                    // image fills the toast.
                    View view = new View(act.getApplicationContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(params);
                    toast.setView(view);
                    // FILL gravity with zero offsets stretches the toast over the whole screen.
                    toast.setGravity(Gravity.FILL, 0, 0);
                    toast.setDuration(2000);
                    InputStream is = act.getAssets().open(fileName);
                    d = Drawable.createFromResourceStream(act.getResources(), null, is, fileName);
                    is.close();
                } catch (IOException e) {
                    BCoreLog.d("FileNotFoundException: sdk_logo.png");
                }
                // d is null both when the asset cannot be opened and when its bytes cannot be
                // decoded.
                if (d == null) {
                    BCoreLog.d("showLogo: the splash screen image does not exist");
                    return;
                }
                // make the toast window non-touch-modal via its hidden params
                try {
                    Field tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                    Field paramsField = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
                    paramsField.setAccessible(true);
                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) paramsField.get(tnField.get(toast));
                    // This assignment replaces all flags of the toast window with
                    // FLAG_LAYOUT_IN_SCREEN alone. If any reflective step fails, the trace is
                    // printed and the toast still shows with its default window flags.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                BCoreLog.d("showLogo: start show");
                toast.getView().setBackgroundDrawable(d);
                toast.show();
            }
        });
    }
}
