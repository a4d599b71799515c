package com.ralrobex.spaceplus.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.framework.log.NLog;

import java.io.File;

/**
 * The cloud configuration database, downloaded by the database update (type "cloudcfg", file
 * "cloudcfg.db" in the databases directory). Each table holds rows (key, value, version); a row
 * applies to app versions from its version on.
 */
public class CloudConfigDb {
    private static final String TAG = CloudConfigDb.class.getSimpleName();

    static final String DB_FILE = "cloudcfg.db";

    private static final CloudConfigDb instance = new CloudConfigDb();

    public static CloudConfigDb getInstance() {
        return instance;
    }

    File file() {
        return SpaceApplication.getInstance().getDatabasePath(DB_FILE);
    }

    /**
     * The value of key in table for the given app version (the row of the highest version not
     * above it), or defaultValue. result, when given, tells whether the query could run.
     */
    public String queryString(String table, String key, int version, String defaultValue, QueryResult result) {
        File file = file();
        if (!file.exists()) {
            return defaultValue;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query(table, new String[]{"value"}, "key=? AND version<=?",
                    new String[]{key, String.valueOf(version)}, null, null, "version DESC", "1");
            if (result != null) {
                result.success = true;
            }
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return defaultValue;
        } catch (Exception e) {
            NLog.e(TAG, "query %s.%s failed: %s", table, key, e.getMessage());
            return defaultValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
