/*
 * A singleton PreferenceStore backed by the private "clean_recommend" SharedPreferences file,
 * which is opened from the application context on first use. It also holds the last junk-clean
 * time under key "10002", the same code RecommendManager uses for the junk clean type.
 */
package com.ralrobex.spaceplus.setting.recommend;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.notification.PreferenceStore;
import com.ralrobex.spaceplus.setting.recommend.builder.RecommendBuilder;
import com.ralsadex.framework.log.NLog;

/**
 * recommend prefs, in separate preference
 *
 */
public class RecommendPrefs extends PreferenceStore {

    private static RecommendPrefs instance = null;
    private SharedPreferences prefs;

    @Override
    public SharedPreferences getPreferences() {
        if(null == prefs) {
            prefs = SpaceApplication.getContext().getSharedPreferences("clean_recommend",Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private RecommendPrefs() {
    }

    /**
     * Every call takes the class lock, even after the instance exists.
     */
    public static RecommendPrefs getInstance() {
        synchronized (RecommendPrefs.class) {
            if (instance == null) {
                instance = new RecommendPrefs();
            }
        }
        return instance;
    }

    public long getLastJunkCleanTime() {
        return getLong2("10002", 0L);
    }

    public void setLastJunkCleanTime(long value) {
        NLog.d(RecommendBuilder.TAG, "setLastJunkCleanTime value = %d", value);
        putLong("10002", value);
    }

}
