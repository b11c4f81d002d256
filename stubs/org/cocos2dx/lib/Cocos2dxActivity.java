// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine and its GL view can't run here):
// a plain Activity whose "GL thread" is the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
