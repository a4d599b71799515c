package com.ralrobex.spaceplus.util.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 digests of package names and paths, the keys the cache rules are looked up by.
 */
public class DigestUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 missing", e);
        }
    }

    /** The digest of text, with digest reset first so it can be reused. */
    public static byte[] digest(MessageDigest digest, String text) {
        digest.reset();
        return digest.digest(text.getBytes(UTF_8));
    }

    /** The digest as lower-case hex. */
    public static String toKey(byte[] digest) {
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }

    /** The hex MD5 of a path, case-insensitive (paths are compared lower-case). */
    public static String hash(String path) {
        return toKey(digest(newDigest(), path.toLowerCase(Locale.ENGLISH)));
    }
}
