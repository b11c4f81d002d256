// Stand-in for MobSDK (ShareSDK's base, a sharing service not rebuilt): initialisation does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
