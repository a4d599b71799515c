package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralsadex.framework.log.NLog;

/**
 * Reports a task that failed, by name, with the app's events ("0,9,1").
 */
public class ErrorReporter {
    private static final String TAG = ErrorReporter.class.getSimpleName();

    public static void report(String source) {
        NLog.e(TAG, "error in %s", source);
        DataReportManager2.getInstance().report(new AnalyticsEvent("0,9,1", source));
    }
}
