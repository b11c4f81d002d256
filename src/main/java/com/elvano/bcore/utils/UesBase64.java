package com.elvano.bcore.utils;

/**
 * Base64编码（无换行）.
 */
public class UesBase64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
