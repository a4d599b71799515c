package com.ralrobex.spaceplus.base.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * A database of the app, opened through its helper on first use.
 */
public abstract class BaseDatabase {
    private DatabaseHelper helper;

    protected void init(Context context, DatabaseHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public DatabaseHelper getHelper() {
        return helper;
    }
}
