package com.ralrobex.spaceplus.util.hash;

import android.util.Base64;

/**
 * Turns an encoded digest back into a number key.
 */
public class HashUtils {

    /**
     * The first 8 bytes (big-endian) of a digest written in URL-safe Base64 without padding; 0 for
     * text that is not such a digest.
     */
    public static long toLong(String encoded) {
        if (encoded == null) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        long value = 0;
        for (int i = 0; i < 8 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
