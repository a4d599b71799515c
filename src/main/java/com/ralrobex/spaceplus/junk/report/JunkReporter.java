package com.ralrobex.spaceplus.junk.report;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralsadex.framework.log.NLog;

/**
 * Reports sizes freed outside the junk scan (e.g. "3": an app uninstalled from the advanced
 * screen) to the analytics.
 */
public final class JunkReporter {
    private static final String TAG = JunkReporter.class.getSimpleName();

    private JunkReporter() {
    }

    /**
     * @param size bytes freed
     * @param type kind of the freeing, the report's action code
     */
    public static void reportSize(long size, String type) {
        if (size <= 0) {
            return;
        }
        NLog.d(TAG, "freed %s by %s", SizeFormatter.formatSize(size), type);
        AnalyticsManager.getInstance().report(new AnalyticsEvent("3,8," + type, SizeFormatter.formatForReport(size)));
    }
}
