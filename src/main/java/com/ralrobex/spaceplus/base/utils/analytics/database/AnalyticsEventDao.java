package com.ralrobex.spaceplus.base.utils.analytics.database;

import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.base.utils.analytics.EventDao;
import com.ralsadex.framework.log.NLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps events waiting for upload in the analytics database. A database error loses the events
 * of that call, it is logged and never thrown.
 */
public class AnalyticsEventDao implements EventDao {
    private static final String TAG = AnalyticsEventDao.class.getSimpleName();

    private final AnalyticsTable<Object> table = new AnalyticsTable<>();

    private SQLiteDatabase db() {
        return AnalyticsDatabase.getInstance().getDatabase();
    }

    @Override
    public synchronized void saveEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            table.insert(db, event);
            table.trim(db);
        } catch (Exception e) {
            NLog.e(TAG, "save event failed: %s", e.getMessage());
        }
    }

    @Override
    public synchronized void saveEvents(List<JSONObject> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (JSONObject event : events) {
                    if (event != null) {
                        table.insert(db, event);
                    }
                }
                table.trim(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            NLog.e(TAG, "save events failed: %s", e.getMessage());
        }
    }

    @Override
    public synchronized List<JSONObject> loadEvents() {
        try {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                List<JSONObject> events = table.takeAll(db);
                db.setTransactionSuccessful();
                return events;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            NLog.e(TAG, "load events failed: %s", e.getMessage());
            return new ArrayList<>();
        }
    }
}
