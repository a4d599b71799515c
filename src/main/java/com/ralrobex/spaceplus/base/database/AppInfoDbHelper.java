/*
 * Opens the diskcache.db SQLite database at schema version 26 and defines the appinfos table,
 * keyed by a unique index on pn. getInstance is synchronized and lazily creates one helper that
 * callers such as AppInfoDao share. On a version upgrade, onUpgrade drops the app table, its index
 * and the gpush table, then rebuilds the schema through onCreate. Stored rows are therefore
 * discarded rather than migrated.
 */
package com.ralrobex.spaceplus.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AppInfoDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * all cached app rows.
     */
    public static final int DATABASE_VERSION = 26;
    private static AppInfoDbHelper instance = null;

    public synchronized static AppInfoDbHelper getInstance(Context context) {
        if (instance == null) {
            // Only the context from the first call is kept; contexts passed on later calls are
            // ignored.
            instance = new AppInfoDbHelper(context);
        }
        return instance;
    }

    public AppInfoDbHelper(Context context) {
        super(context, "diskcache.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + AppInfoDao.TABLE_NAME + "(_id INTEGER PRIMARY KEY," + "pn TEXT," + "app_name TEXT," + "version_name TEXT," + "version_code INTEGER," + "remain_file_size INTEGER," + "remain_file_junk_path TEXT," + "rfss INTEGER," + "rfps TEXT," + "app_size INTEGER," + "external_android_data_size INTEGER," + "app_data_size INTEGER," + "app_data_cache INTEGER," + "install_date DATE," + "install_time_str TEXT," + "is_checked INTEGER," + "is_location_auto INTEGER," + "is_installation_sd INTEGER," + "android_data_path TEXT," + "external_android_data_path TEXT," + "is_cm_moved INTEGER," + "has_moved INTEGER," + "flasgs INTEGER," + "uninstallable_type INTEGER," + "description TEXT," + "obb_size INTEGER," + "position INTEGER," + "mtime INTEGER," + "expired INTEGER DEFAULT 1," + "dirty INTEGER, unused INTEGER DEFAULT 1, is_advanced_remain INTEGER DEFAULT 1, unused_period INTEGER," + "unused_last INTEGER DEFAULT 0," + "is_auto_start INTEGER DEFAULT 0," + "recommended_uninstall_status INTEGER DEFAULT 0, " + "first_checkout_time LONG DEFAULT 0" + ");");

        // The unique index on pn makes a second row with the same package name fail the
        // constraint.
        db.execSQL(String.format("CREATE UNIQUE INDEX IF NOT EXISTS idx_%s ON %s(pn);", AppInfoDao.TABLE_NAME, AppInfoDao.TABLE_NAME));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + AppInfoDao.TABLE_NAME);
        db.execSQL("DROP INDEX IF EXISTS idx_" + AppInfoDao.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + AppInfoDao.GPUSH_TABLE_NAME);

        // Rebuilds the table and index on the now empty schema, so after an upgrade the layout
        // matches a fresh install.
        onCreate(db);
    }

}
