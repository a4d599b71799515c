package com.ralrobex.spaceplus.base.utils.analytics.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.base.db.core.TableDefinition;
import com.ralsadex.framework.log.NLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of events waiting for upload: one row per event, its JSON text and when it was
 * stored. Rows are read oldest first.
 */
public class AnalyticsTable<T> implements TableDefinition<T> {
    public static final String TABLE_NAME = "analytics_event";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_JSON = "json";
    static final String COLUMN_CREATED = "created";

    /** At most this many stored events are kept; the oldest go first. */
    static final int MAX_ROWS = 1000;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_JSON + " TEXT NOT NULL, " + COLUMN_CREATED + " INTEGER NOT NULL)");
    }

    void insert(SQLiteDatabase db, JSONObject event) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_JSON, event.toString());
        values.put(COLUMN_CREATED, System.currentTimeMillis());
        db.insert(TABLE_NAME, null, values);
    }

    void trim(SQLiteDatabase db) {
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " NOT IN (SELECT " + COLUMN_ID + " FROM "
                + TABLE_NAME + " ORDER BY " + COLUMN_ID + " DESC LIMIT " + MAX_ROWS + ")");
    }

    /** Reads and deletes every stored event, oldest first. */
    List<JSONObject> takeAll(SQLiteDatabase db) {
        List<JSONObject> events = new ArrayList<>();
        long lastId = -1;
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_JSON}, null, null, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                try {
                    events.add(new JSONObject(cursor.getString(1)));
                } catch (JSONException e) {
                    NLog.e(TABLE_NAME, "dropping unreadable event %d", lastId);
                }
            }
        } finally {
            cursor.close();
        }
        if (lastId >= 0) {
            db.delete(TABLE_NAME, COLUMN_ID + " <= ?", new String[]{String.valueOf(lastId)});
        }
        return events;
    }
}
