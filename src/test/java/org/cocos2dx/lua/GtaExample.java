package org.cocos2dx.lua;

import android.app.Activity;

/** The GTArcade SDK's example: a caller of SdkManager driven by "gta METHOD ARGS" lines. */
public class GtaExample {

    public static void call(Activity activity, String args) {
        System.out.println("gta: not written yet");
    }
}
