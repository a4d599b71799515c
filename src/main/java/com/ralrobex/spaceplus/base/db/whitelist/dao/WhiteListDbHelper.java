package com.ralrobex.spaceplus.base.db.whitelist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The whitelist database: one table, each entry under its list (kind) and key.
 */
class WhiteListDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "junk_whitelist.db";
    static final int DB_VERSION = 1;
    static final String TABLE = "whitelist";

    WhiteListDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (kind TEXT NOT NULL, key TEXT NOT NULL, name TEXT, type INTEGER, "
                + "item_id INTEGER, time INTEGER, PRIMARY KEY (kind, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
