package com.ralrobex.spaceplus.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of day for the notification rules, and the time stamps of the reports.
 */
public class DateTimeUtils {

    /** Today at hour:00:00.000, local time. */
    public static long getTodayHourMillis(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getEventTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }
}
