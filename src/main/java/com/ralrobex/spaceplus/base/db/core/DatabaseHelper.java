package com.ralrobex.spaceplus.base.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrobex.spaceplus.base.db.DaoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens one database file whose name and schema version the subclass gives, and creates or
 * upgrades the tables that its providers name.
 */
public abstract class DatabaseHelper {
    private final Context context;
    private final List<DaoEntry<?>> entries = new ArrayList<>();
    private SQLiteOpenHelper openHelper;

    public DatabaseHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract int getVersion();

    public abstract String getDatabaseName();

    public synchronized void addProvider(DaoProvider provider) {
        entries.addAll(provider.getEntities());
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(context, getDatabaseName(), null, getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    DaoEntry.createAll(db, entries);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DaoEntry.upgradeAll(db, entries, oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DaoEntry.upgradeAll(db, entries, oldVersion, newVersion);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }
}
