package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind AppUsageStore: one row per package and day (the record's formatted date), with
 * launch count, foreground duration (ms), last open time and the time the row was last written.
 */
class AppUsageDbHelper extends SQLiteOpenHelper {

    static final String TABLE = "app_usage";
    static final String COL_PKG = "pkg";
    static final String COL_DAY = "day";
    static final String COL_LAUNCH = "launch_count";
    static final String COL_DURATION = "duration";
    static final String COL_LAST = "last_time";
    static final String COL_UPDATED = "updated";

    private static final String DB_NAME = "app_usage.db";
    private static final int DB_VERSION = 1;

    private static AppUsageDbHelper instance;

    /**
     * One helper per process, so every store shares the same connection.
     */
    static synchronized AppUsageDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private AppUsageDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_PKG + " TEXT NOT NULL, "
                + COL_DAY + " TEXT NOT NULL, "
                + COL_LAUNCH + " INTEGER NOT NULL DEFAULT 0, "
                + COL_DURATION + " INTEGER NOT NULL DEFAULT 0, "
                + COL_LAST + " INTEGER NOT NULL DEFAULT 0, "
                + COL_UPDATED + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE(" + COL_PKG + ", " + COL_DAY + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
