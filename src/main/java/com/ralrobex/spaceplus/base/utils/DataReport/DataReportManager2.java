package com.ralrobex.spaceplus.base.utils.DataReport;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.AppEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.StartEvent;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.ConfigReader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's event reporter. Events are serialized by Gson, only their @Expose fields, and handed
 * to AnalyticsManager, which uploads them or keeps them until the report server can be reached.
 */
public class DataReportManager2 {
    private static final String TAG = DataReportManager2.class.getSimpleName();

    private static final String PREFS = "data_report";
    private static final String KEY_LAST_VERSION = "last_version_code";

    /** AppEvent types of this app's own install and upgrade. */
    static final String TYPE_INSTALL = "3";
    static final String TYPE_UPGRADE = "4";

    private static volatile DataReportManager2 instance;

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private DataReportManager2() {
    }

    public static DataReportManager2 getInstance() {
        if (instance == null) {
            synchronized (DataReportManager2.class) {
                if (instance == null) {
                    instance = new DataReportManager2();
                }
            }
        }
        return instance;
    }

    public String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    /** Stores the event and uploads it with the next batch. Never throws. */
    public void report(AnalyticsEvent2 event) {
        try {
            AnalyticsManager.getInstance().schedule(event);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    /** Uploads the event at once (stored while offline). Never throws. */
    public void reportEvent(AnalyticsEvent2 event) {
        try {
            AnalyticsManager.getInstance().send(event);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    /**
     * Reports a group of events together: uploaded in one go (with flush, in a single request),
     * or stored while offline. Never throws.
     */
    public void report(List<AnalyticsEvent2> events, boolean flush) {
        try {
            AnalyticsManager.getInstance().send(events, flush);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    /** Prepares the upload back end. */
    public static void init() {
        AnalyticsManager.getInstance().init(SpaceApplication.getInstance());
    }

    public static void initReporter() {
        init();
    }

    /**
     * Reports this app's install, or its upgrade when the version code differs from the one seen
     * last time.
     */
    public static void checkLastUpgrade() {
        SharedPreferences prefs = SpaceApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int last = prefs.getInt(KEY_LAST_VERSION, 0);
        int current = ConfigReader.getVersionCode();
        if (last == current) {
            return;
        }
        String type = last == 0 ? TYPE_INSTALL : TYPE_UPGRADE;
        getInstance().reportEvent(new AppEvent(SpaceApplication.getInstance().getPackageName(), type));
        prefs.edit().putInt(KEY_LAST_VERSION, current).apply();
    }

    /** Uploads what is stored. */
    public static void flush() {
        AnalyticsManager.getInstance().flush();
    }

    public static void flushPending() {
        flush();
    }

    public static void uploadPending() {
        flush();
    }

    /** Uploads what is stored; run when the screen turns on. */
    public static void report() {
        flush();
    }

    /** Records where the user came in from. */
    public static void setEntrance(String entrance) {
        DataReportManager.getInstance().setEntrance(entrance);
    }

    /** Reports the start of a session entered from entrance. */
    public static void reportEntry(String entrance) {
        setEntrance(entrance);
        getInstance().report(new StartEvent(entrance));
    }

    /** Reports the total size of the installed apps (main screen, "1,1,1"). */
    public static void reportTime(long value) {
        getInstance().report(new AnalyticsEvent("1,1,1", String.valueOf(value)));
    }
}
