package com.ralrobex.spaceplus.base.db;

import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.base.db.core.TableDefinition;

/**
 * One table of a database: the type of the rows, the table's schema and how to carry its rows over
 * a version upgrade. Without an upgrade the table is dropped and created anew.
 */
public class DaoEntry<T> {

    /** Moves a table's rows to a new schema version. */
    public interface Upgrade {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public final Class<T> type;

    public final TableDefinition<T> table;

    public final Upgrade upgrade;

    public DaoEntry(Class<T> type, TableDefinition<T> table, Upgrade upgrade) {
        this.type = type;
        this.table = table;
        this.upgrade = upgrade;
    }

    void create(SQLiteDatabase db) {
        table.onCreate(db);
    }

    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgrade != null) {
            upgrade.onUpgrade(db, oldVersion, newVersion);
        } else {
            db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
            table.onCreate(db);
        }
    }

    /** Creates every table of the entries. */
    public static void createAll(SQLiteDatabase db, Iterable<DaoEntry<?>> entries) {
        for (DaoEntry<?> entry : entries) {
            entry.create(db);
        }
    }

    /** Upgrades every table of the entries. */
    public static void upgradeAll(SQLiteDatabase db, Iterable<DaoEntry<?>> entries, int oldVersion, int newVersion) {
        for (DaoEntry<?> entry : entries) {
            entry.upgrade(db, oldVersion, newVersion);
        }
    }
}
