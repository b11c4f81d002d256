// Stand-in for the maker's com.elvano.android.framework library (not available): digest and Base64 helpers.
package com.elvano.android.framework;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptUtils {
    private CryptUtils() {
    }

    /** 32 lowercase hex characters of the MD5 of the UTF-8 bytes; null for null. */
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Standard alphabet, with padding, no line breaks. */
    public static String base64Encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
