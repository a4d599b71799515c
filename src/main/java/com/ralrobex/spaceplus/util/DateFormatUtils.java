package com.ralrobex.spaceplus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and stores them: "yyyy-MM-dd", the time "HH:mm" and the day of week.
 * SimpleDateFormat is not thread-safe, so each call makes its own.
 */
public class DateFormatUtils {
    static final String DATE_PATTERN = "yyyy-MM-dd";
    static final String TIME_PATTERN = "HH:mm";

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(date);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(new Date(millis));
    }

    /** The day of week in the user's language ("Monday"). */
    public static String formatWeek(long millis) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(millis));
    }

    /** A date written by formatDate; an unreadable text gives the epoch. */
    public static Date parseDate(String text) {
        if (text == null) {
            return new Date(0);
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whole calendar days between the time and today: 0 today, 1 yesterday. */
    public static int getDaysAgo(long millis) {
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(millis) + 12 * 3600 * 1000L) / (24 * 3600 * 1000L);
        return (int) days;
    }
}
