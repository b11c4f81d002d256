/*
 * Shows a banner with the given name at the top of the current window, added straight to
 * WindowManager as an application panel that takes neither focus nor touches outside it. Its size
 * and offset scale with LayoutUtils.getLayoutWidth, and a Handler removes the banner two seconds
 * later.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.login.view.LoginToastLayout;

/**
 * 登录成功提示框
 */
public class LoginToastPopup {

    public void show(Context context, String name){

        int layoutWidth = LayoutUtils.getLayoutWidth(context);
        //绑定布局
        final LoginToastLayout layout = new LoginToastLayout(context);
        layout.setText(name);

        // 获取WindowManager
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams相关参数
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;  //依附当前界面的面板，无需悬浮窗权限
        wmParams.flags =WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不能抢占聚焦点
        // Scales from a 600-unit design. With layoutWidth 600 the banner is 718 by 104 with y 20;
        // with 300 it is 359 by 52 with y 10. The multiplication comes before the integer
        // division, so little is lost to rounding.
        wmParams.width = 718*layoutWidth/600;
        wmParams.height = 104*layoutWidth/600;
        wmParams.y = 20*layoutWidth/600;
        wmParams.gravity = Gravity.TOP;
        wmParams.format = PixelFormat.RGBA_8888;
        //添加布局
        wm.addView(layout, wmParams);

        // new Handler() binds to the calling thread's Looper, so show must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wm.removeView(layout);
            }
        }, 2000);
    }
}
