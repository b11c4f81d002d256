package com.elvano.bcore.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具类.
 */
public class RsaUtils {

    /**
     * 由Base64字符串得到公钥，失败返回null.
     */
    public static PublicKey getPublicKeyFromBase64String(String key) {
        try {
            byte[] bytes = android.util.Base64.decode(key, android.util.Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * RSA/ECB/PKCS1Padding 加密一个分段.
     */
    public static byte[] encryptRSAEx(byte[] data, int offset, int len, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data, offset, len);
    }
}
