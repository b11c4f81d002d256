// Stand-in for the maker's com.elvano.android.framework library (not available): Base64 decoding.
package com.elvano.android.framework.crypt;

public final class Base64 {
    private Base64() {
    }

    /** Standard alphabet (line breaks ignored); text that is not Base64 throws IllegalArgumentException, null throws NPE. */
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text.replaceAll("[\\r\\n]", "").trim());
    }
}
