package com.elvano.bcore.utils;

import com.elvano.android.framework.CryptUtils;

import java.nio.charset.StandardCharsets;

/**
 * 加密工具类：MD5、Base64.
 */
public class EncryptUtils {

    /**
     * MD5，返回32位小写十六进制.
     */
    public static String MD5(String str) {
        return CryptUtils.getMD5(str);
    }

    /**
     * Base64解码为UTF-8字符串.
     */
    public static String deBase64fromString(String str) {
        return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * UTF-8字符串Base64编码.
     */
    public static String toBase64fromString(String str) {
        return CryptUtils.base64Encode(str.getBytes(StandardCharsets.UTF_8));
    }
}
