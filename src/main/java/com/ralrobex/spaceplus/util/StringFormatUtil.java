package com.ralrobex.spaceplus.util;

import android.text.TextUtils;

import com.ralsadex.framework.log.NLog;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * String formatting and parsing that never throws: a bad pattern hands back the pattern, a bad
 * number gives 0.
 */
public class StringFormatUtil {
    private static final String TAG = StringFormatUtil.class.getSimpleName();

    /** String.format in the user's locale; on a pattern error the pattern itself is returned. */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        try {
            return String.format(Locale.getDefault(), pattern, args);
        } catch (IllegalFormatException e) {
            NLog.e(TAG, "bad format %s: %s", pattern, e.getMessage());
            return pattern;
        }
    }

    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An Integer, a Number or a numeric string as an int; anything else gives 0. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : parseIntSafe(value.toString());
    }

    /** "1,3,7" split on separator to {1,3,7}; parts that are not numbers count as 0; null for no value. */
    public static int[] splitToIntArray(String value, String separator) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(separator);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parseIntSafe(parts[i]);
        }
        return result;
    }

    /** Lower case by the English rules, so the result does not depend on the device language. */
    public static String toLowerCase(String value) {
        return value == null ? null : value.toLowerCase(Locale.ENGLISH);
    }

    /** A relative path in the form rule patterns are written in: lower case, '/' separators. */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        return toLowerCase(path.replace('\\', '/'));
    }
}
