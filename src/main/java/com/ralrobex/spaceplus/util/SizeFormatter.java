package com.ralrobex.spaceplus.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Byte counts as text with a unit (B, KB, MB, GB, TB in steps of 1024). Sizes below 100 of a unit
 * keep up to two decimals, larger ones one ("5.25MB", "120.5MB").
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long size) {
        int unit = 0;
        double value = Math.abs((double) size);
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit;
    }

    private static double inUnit(long size, int unit) {
        return size / Math.pow(1024, unit);
    }

    private static String number(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private static String defaultPattern(double value) {
        return Math.abs(value) >= 100 ? "0.#" : "0.##";
    }

    private static String decimalsPattern(int decimals) {
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        return pattern.toString();
    }

    /** Fills parts[0] with the number and parts[1] with the unit. */
    public static void formatParts(long size, String[] parts) {
        int unit = unitIndex(size);
        double value = inUnit(size, unit);
        parts[0] = number(value, defaultPattern(value));
        parts[1] = UNITS[unit];
    }

    public static void format(long size, String[] parts) {
        formatParts(size, parts);
    }

    public static void split(long size, String[] parts) {
        formatParts(size, parts);
    }

    public static void splitSize(long size, String[] parts) {
        formatParts(size, parts);
    }

    public static String formatSize(long size) {
        String[] parts = new String[2];
        formatParts(size, parts);
        return parts[0] + parts[1];
    }

    public static String format(long size) {
        return formatSize(size);
    }

    public static String formatText(long size) {
        return formatSize(size);
    }

    /** At most the given number of decimals. */
    public static String formatSize(long size, int decimals) {
        int unit = unitIndex(size);
        return number(inUnit(size, unit), decimalsPattern(decimals)) + UNITS[unit];
    }

    /** The number laid out by a DecimalFormat pattern such as "0.00". */
    public static String formatSize(long size, String pattern) {
        int unit = unitIndex(size);
        return number(inUnit(size, unit), pattern) + UNITS[unit];
    }

    public static String format(long size, String pattern) {
        return formatSize(size, pattern);
    }

    /** Whole numbers only, for text that changes quickly (a scan counter). */
    public static String formatShortSize(long size) {
        return formatSize(size, 0);
    }

    /** The size in MB with two decimals and no unit, the form the analytics reports carry. */
    public static String formatForReport(long size) {
        return number(size / (1024.0 * 1024.0), "0.00");
    }

    /** The size rounded the way formatSize shows it, back in bytes. */
    public static long roundSize(long size) {
        int unit = unitIndex(size);
        double value = Double.parseDouble(number(inUnit(size, unit), defaultPattern(inUnit(size, unit))));
        return Math.round(value * Math.pow(1024, unit));
    }
}
