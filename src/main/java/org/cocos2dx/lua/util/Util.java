package org.cocos2dx.lua.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 工具类：存储权限、游戏截图复制.
 */
public class Util {
    private static final String TAG = "Util";
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static AppActivity sActivity = null;

    public static void init(AppActivity activity) {
        sActivity = activity;
    }

    /**
     * 检查存储写权限，未授权则申请（requestCode 1，结果走onRequestPermissionsResult）.
     */
    public static boolean checkGrantExternalRW() {
        if (sActivity == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(sActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(sActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        return false;
    }

    /**
     * 复制游戏截图到应用自己的图片目录，返回新路径，失败返回null.
     */
    public static String copyGameScreenPic(String sourcePath, AppActivity activity) {
        File source = new File(sourcePath);
        File target = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "CopyGameScreenPic failed: " + e);
            return null;
        }
    }
}
