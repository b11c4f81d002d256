package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.User;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 游客账号在外部存储上的备份（卸载重装后仍可找回游客账号），需要读写存储权限；
 * 密码以本机设备号（ANDROID_ID，各签名的应用互不相同）派生的密钥加密保存
 */
public final class SDCardUtils {
    private static final String DIR = ".gtarcade";
    private static final String FILE_NAME = "guest_%s";

    private SDCardUtils() {
    }

    /**
     * 备份文件；外部存储不可用或没有权限时为 null（写权限也可以读）
     */
    private static File getFile(Context context, boolean write) {
        boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!write && !granted) {
            granted = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), DIR);
        return new File(dir, String.format(FILE_NAME, context.getPackageName()));
    }

    public static void save(Context context, User user) {
        File file = getFile(context, true);
        if (file == null || user == null) {
            return;
        }
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            JSONObject json = new JSONObject();
            json.put("username", user.getUsername());
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            json.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            json.put("secret", Base64.encodeToString(cipher(context, Cipher.ENCRYPT_MODE, iv)
                    .doFinal(user.getPassword().getBytes("UTF-8")), Base64.NO_WRAP));
            out = new FileOutputStream(file);
            out.write(json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.d("SDCardUtils save failed:" + e);
        } finally {
            close(out);
        }
    }

    /**
     * 备份的游客账号，没有时返回 null
     */
    public static Account getAccount(Context context) {
        File file = getFile(context, false);
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject json = new JSONObject(new String(buffer, 0, read, "UTF-8"));
            String username = json.optString("username");
            if (TextUtils.isEmpty(username)) {
                return null;
            }
            Account account = new Account();
            account.setType(0);
            account.setUsername(username);
            String password = json.optString("password"); // 旧版本的明文备份
            if (json.has("secret")) {
                password = new String(cipher(context, Cipher.DECRYPT_MODE, Base64.decode(json.getString("iv"), Base64.NO_WRAP))
                        .doFinal(Base64.decode(json.getString("secret"), Base64.NO_WRAP)), "UTF-8");
            }
            account.setPassword(password);
            return account;
        } catch (Exception e) {
            LogUtils.d("SDCardUtils read failed:" + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static void delete(Context context) {
        File file = getFile(context, true);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private static Cipher cipher(Context context, int mode, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(Tools.getDeviceId(context).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
