package com.elvano.sdk.gtarcade.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 加载图标的旋转动画，一直转
 */
public class LoadingAnimation extends RotateAnimation {

    public LoadingAnimation(Context context) {
        super(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(1000);
        setRepeatCount(Animation.INFINITE);
        setRepeatMode(Animation.RESTART);
        setInterpolator(new LinearInterpolator());
    }
}
