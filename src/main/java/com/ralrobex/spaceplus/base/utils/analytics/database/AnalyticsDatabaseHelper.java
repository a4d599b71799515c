package com.ralrobex.spaceplus.base.utils.analytics.database;

import android.content.Context;

import com.ralrobex.spaceplus.base.db.core.DatabaseHelper;
import com.ralrobex.spaceplus.base.notify.AppConfig;

/**
 * Database helper that reports the analytics schema version from AnalyticsDatabase.DB_VERSION. It
 * uses the app channel from AppConfig as the database name.
 */
public class AnalyticsDatabaseHelper extends DatabaseHelper {
    public AnalyticsDatabaseHelper(Context context) {
        super(context);
    }

    @Override
    public int getVersion() {
        return AnalyticsDatabase.DB_VERSION;
    }

    @Override
    public String getDatabaseName() {
        // So each channel value gets a database of its own name.
        return AppConfig.getInstance().getChannel();
    }
}
