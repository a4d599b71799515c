package com.ralrobex.spaceplus.base.utils.analytics.database;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.db.core.BaseDatabase;
import com.ralrobex.spaceplus.base.db.core.DatabaseFactory;

/**
 * Lazily created, process-wide database for analytics data. It builds on BaseDatabase with a
 * factory-created backing store at schema version DB_VERSION.
 */
public class AnalyticsDatabase extends BaseDatabase {
    private AnalyticsDatabase(Context context) {
        super();
        init(context, DatabaseFactory.create(context, DB_VERSION));
    }

    private static AnalyticsDatabase instance;

    /**
     * AnalyticsDatabaseHelper also reports this value, so both stay in step when it changes.
     */
    public static final int DB_VERSION = 11;

    private static final String TAG = AnalyticsDatabase.class.getSimpleName();

    /**
     * Synchronized, so concurrent first calls create only one instance; the application instance
     * serves as the Context.
     */
    public static synchronized AnalyticsDatabase getInstance() {
        if (null == instance) {
            instance = new AnalyticsDatabase(SpaceApplication.getInstance());
        }
        return instance;
    }
}
