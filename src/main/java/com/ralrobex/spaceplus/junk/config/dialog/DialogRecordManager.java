package com.ralrobex.spaceplus.junk.config.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.base.utils.root.RootManager;
import com.ralrobex.spaceplus.junk.config.JunkConfig;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralrobex.spaceplus.util.locale.LanguageLocale;

import java.util.Calendar;

/**
 * Records of the junk dialogs (how often each was shown this week, whether one is due) and of the
 * cleaned junk (today and in total), kept in preferences; and the scan choices that go with them.
 */
public class DialogRecordManager {
    private static final String PREFS = "junk_dialog_record";
    private static final String KEY_CLEAN_TIME = "last_clean_time";
    private static final String KEY_TODAY = "today_junk_size";
    private static final String KEY_TODAY_DATE = "today_junk_day";
    private static final String KEY_TOTAL = "total_junk_size";
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;
    /** no follow-up dialog this soon after a clean */
    private static final long QUIET_AFTER_CLEAN_MS = 60L * 60 * 1000;

    private static DialogRecordManager instance;
    private final SharedPreferences prefs;

    private DialogRecordManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DialogRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogRecordManager(context);
        }
        return instance;
    }

    /**
     * Whether the scan leaves out system apps (cloud switch).
     */
    public boolean shouldSkipSystem() {
        return JunkConfig.getBoolean("junk_scan_flag_key", "junk_skip_system_app", false);
    }

    /**
     * Whether the root cache scan must not run: the cloud forbids it or the device gives no root.
     */
    public boolean isRootForbidden() {
        return JunkConfig.getBoolean("junk_scan_flag_key", "junk_root_forbidden", false)
                || !RootManager.getInstance().isRootAvailable();
    }

    /**
     * False right after a clean: the follow-up dialogs wait a while; true lets them show again.
     */
    public void setShowDialog(boolean show) {
        prefs.edit().putLong(KEY_CLEAN_TIME, show ? 0 : System.currentTimeMillis()).apply();
    }

    /**
     * Whether the dialog of key may show, at most maxPerWeek times in 7 days; a true answer counts
     * as a show.
     */
    public synchronized boolean canShow(int maxPerWeek, String key) {
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(KEY_CLEAN_TIME, 0) < QUIET_AFTER_CLEAN_MS) {
            return false;
        }
        long since = prefs.getLong(key + "_since", 0);
        int count = prefs.getInt(key + "_count", 0);
        if (now - since > WEEK_MS) {
            since = now;
            count = 0;
        }
        if (count >= maxPerWeek) {
            return false;
        }
        prefs.edit().putLong(key + "_since", since).putInt(key + "_count", count + 1).apply();
        return true;
    }

    public LanguageLocale getLanguageLocale(Context context) {
        return new LanguageLocale(LocaleUtils.getLanguage(context), LocaleUtils.getCountry(context));
    }

    /**
     * Adds bytes a clean removed.
     */
    public synchronized void addCleanedSize(long size) {
        int today = dayOfYear();
        long todaySize = prefs.getInt(KEY_TODAY_DATE, -1) == today ? prefs.getLong(KEY_TODAY, 0) : 0;
        prefs.edit().putInt(KEY_TODAY_DATE, today)
                .putLong(KEY_TODAY, todaySize + size)
                .putLong(KEY_TOTAL, prefs.getLong(KEY_TOTAL, 0) + size)
                .apply();
    }

    public synchronized long getTodayJunkSize() {
        return prefs.getInt(KEY_TODAY_DATE, -1) == dayOfYear() ? prefs.getLong(KEY_TODAY, 0) : 0;
    }

    public synchronized long getTotalJunkSize() {
        return prefs.getLong(KEY_TOTAL, 0);
    }

    private static int dayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
