package com.elvano.bcore.utils;

import com.elvano.android.framework.CryptUtils;

/**
 * Base64编码（无换行）.
 */
public class UesBase64 {

    public static String encode(byte[] data) {
        return CryptUtils.base64Encode(data);
    }
}
