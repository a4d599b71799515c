package com.ralrobex.spaceplus.base.db.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The schema of one table: its name and how to create it.
 */
public interface TableDefinition<T> {
    String getTableName();

    void onCreate(SQLiteDatabase db);
}
