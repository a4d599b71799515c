package com.ralrobex.spaceplus.util.hash;

import com.ralrobex.spaceplus.util.digest.DigestUtils;

/**
 * The MD5 of a string (UTF-8).
 */
public class StringHash {
    public static byte[] digest(String text) {
        return DigestUtils.digest(DigestUtils.newDigest(), text);
    }
}
