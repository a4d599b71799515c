package com.ralrobex.spaceplus.util.md5;

import java.util.Locale;

/**
 * The form of a package name that its MD5 is taken of: trimmed, lower case.
 */
public class Md5Input {
    public static String format(String packageName) {
        return packageName == null ? "" : packageName.trim().toLowerCase(Locale.ENGLISH);
    }
}
