/*
 * Local-time helpers that give today's first and last millisecond and the current time as a report
 * string. The shared formatter is created lazily.
 */
package com.ralrobex.spaceplus.base.utils;

import android.content.Context;

import com.ralrobex.spaceplus.util.locale.LanguageLocale;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    private final static int timeZoneOffset;

    private static SimpleDateFormat dateFormat = null;
    private static SimpleDateFormat dateTimeFormat = null;

    static {
        Calendar cal = Calendar.getInstance();
        // The raw zone offset in milliseconds, read once when the class loads and excluding
        // daylight saving.
        timeZoneOffset = cal.get(Calendar.ZONE_OFFSET);
    }

    public synchronized static String formatTime(Context context, long time, LanguageLocale locale) {
        return "";
    }

    /** Today's first millisecond, local time. */
    public static long getTodayStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Today's last millisecond, local time. */
    public static long getTodayEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getTodayStartTime());
        // Adding one calendar day rather than 24 hours keeps the result right on 23- or 25-hour
        // days. Subtracting 1 then gives the last millisecond of today.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis() - 1;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the time form of the reports. */
    public synchronized static String getCurrentDate() {
        if (dateTimeFormat == null) {
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
        }
        return dateTimeFormat.format(new java.util.Date());
    }
}
