package com.ralrobex.spaceplus.base.utils.DataReport;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;

import java.util.UUID;

/**
 * Report state of the running app: the install's report id, where the user came in from (the
 * entrance: "1" launcher, "2" notification ...), whether the start of this session is still to be
 * reported, and whether the user left by the home key.
 */
public class DataReportManager {
    private static final String PREFS = "data_report";
    private static final String KEY_UUID = "uuid";

    /** The entrance when nothing else told where the user came from: the launcher. */
    public static final String DEFAULT_ENTRANCE = "1";

    /** Cleared when the user leaves (home key, main screen closed); page reports stop then. */
    public static volatile boolean reportEnabled = true;

    /** Set once the session's start event went out. */
    public static volatile boolean started = false;

    /** The same flag as started, under the name the notification code reads. */
    public static volatile boolean startReported = false;

    private static volatile DataReportManager instance;

    private String uuid;
    private volatile String entrance = DEFAULT_ENTRANCE;
    private volatile boolean reportStartEnabled = true;
    private volatile boolean homePressed = false;

    private DataReportManager() {
    }

    public static DataReportManager getInstance() {
        if (instance == null) {
            synchronized (DataReportManager.class) {
                if (instance == null) {
                    instance = new DataReportManager();
                }
            }
        }
        return instance;
    }

    /** A random id made once per install and kept in the preferences. */
    public synchronized String getUuid() {
        if (uuid == null) {
            SharedPreferences prefs = SpaceApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uuid = prefs.getString(KEY_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_UUID, uuid).apply();
            }
        }
        return uuid;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance == null ? DEFAULT_ENTRANCE : entrance;
    }

    public void resetEntrance() {
        entrance = DEFAULT_ENTRANCE;
    }

    /** The entrance, under the name the junk reports use for it. */
    public String getReportSource() {
        return entrance;
    }

    public boolean isReportStartEnabled() {
        return reportStartEnabled;
    }

    /** Turned off once the start is reported; a new session turns it on again (refresh). */
    public void setReportStartEnabled(boolean enabled) {
        reportStartEnabled = enabled;
        if (!enabled) {
            started = true;
            startReported = true;
        }
    }

    public boolean isEnabled() {
        return isReportStartEnabled();
    }

    public void setEnabled(boolean enabled) {
        setReportStartEnabled(enabled);
    }

    public boolean isHomePressed() {
        return homePressed;
    }

    public void setHomePressed(boolean pressed) {
        homePressed = pressed;
    }

    /**
     * Back from the home key: a new session starts, so its start is reported again and page
     * reports resume.
     */
    public void refresh() {
        if (homePressed) {
            homePressed = false;
            started = false;
            startReported = false;
            reportStartEnabled = true;
        }
        reportEnabled = true;
    }

    /** Reports the start of the session unless it went out already. */
    public void reportStart() {
        if (reportStartEnabled && !started) {
            DataReportManager2.reportEntry(entrance);
            setReportStartEnabled(false);
        }
    }

    /** Sends what waits in the store; with now set, at once. */
    public void flush(boolean now) {
        if (now) {
            DataReportManager2.flush();
        } else {
            DataReportManager2.flushPending();
        }
    }

    public void reportPageClickEvent(AnalyticsEvent2 event) {
        if (reportEnabled) {
            DataReportManager2.getInstance().report(event);
        }
    }

    public void reportPageStartStaticsEvent(AnalyticsEvent2 event) {
        if (reportEnabled) {
            DataReportManager2.getInstance().report(event);
        }
    }
}
