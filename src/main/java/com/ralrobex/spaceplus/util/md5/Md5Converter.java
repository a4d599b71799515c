package com.ralrobex.spaceplus.util.md5;

/**
 * The first half of an MD5 (8 bytes, big-endian) as a long, the form package hashes are compared
 * in.
 */
public class Md5Converter {
    public static long toHalfLong(byte[] md5) {
        if (md5 == null) {
            return 0;
        }
        long value = 0;
        for (int i = 0; i < 8 && i < md5.length; i++) {
            value = (value << 8) | (md5[i] & 0xff);
        }
        return value;
    }
}
