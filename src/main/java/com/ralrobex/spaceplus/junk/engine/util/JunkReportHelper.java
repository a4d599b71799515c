package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

/**
 * Analytics of what the user did with junk rows.
 */
public class JunkReportHelper {

    /**
     * Reports an action on a process row of the junk list ("1" shown, "2" cleaned, "3" ignored)
     * with the process's package.
     */
    public static void reportProcess(String action, ProcessModel process) {
        if (process == null) {
            return;
        }
        AnalyticsManager.getInstance().report(new AnalyticsEvent("3,5," + action, process.getPackageName()));
    }
}
