package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限
 */
public final class PermissionUtils {
    /**
     * 写存储权限的请求码（PerSDCardExtModel 处理）
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 103;

    private PermissionUtils() {
    }

    /**
     * 权限都已授予时返回 true；否则用 requestCode 申请，结果回到 Activity.onRequestPermissionsResult，返回 false
     */
    public static boolean checkPermission(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean granted = true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted) {
            activity.requestPermissions(permissions, requestCode);
        }
        return granted;
    }

    /**
     * 是否应再次说明申请权限的原因；用户选了“不再询问”时为 false
     */
    public static boolean checkShow(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 写存储权限，未授予时用请求码 103 申请
     */
    public static boolean checkWriteExternalStorage(Activity activity) {
        return checkPermission(activity, REQUEST_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
