package com.ralrobex.spaceplus.base.db.core;

import android.content.Context;

import com.ralrobex.spaceplus.base.utils.analytics.database.AnalyticsDatabase;
import com.ralrobex.spaceplus.base.utils.analytics.database.AnalyticsDatabaseHelper;
import com.ralrobex.spaceplus.base.utils.analytics.database.AnalyticsTableProvider;

/**
 * Builds the helper of a database from its schema version, with the tables of that database.
 * The analytics store is the database built this way.
 */
public class DatabaseFactory {

    public static DatabaseHelper create(Context context, int version) {
        if (version == AnalyticsDatabase.DB_VERSION) {
            DatabaseHelper helper = new AnalyticsDatabaseHelper(context);
            helper.addProvider(new AnalyticsTableProvider());
            return helper;
        }
        throw new IllegalArgumentException("no database of version " + version);
    }
}
