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
        // Read once at class load. ZONE_OFFSET leaves out daylight saving.
        timeZoneOffset = cal.get(Calendar.ZONE_OFFSET);
    }

    /**
     * Always returns "", whatever the arguments.
     */
    public synchronized static String formatTime(Context context, long time, LanguageLocale locale) {
        return "";
    }
}
