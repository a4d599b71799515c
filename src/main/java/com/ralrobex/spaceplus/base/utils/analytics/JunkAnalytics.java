package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.util.SizeFormatter;

/**
 * Reports of the advanced junk screen ("2009"): its opening, the time spent and its scan result.
 */
public class JunkAnalytics {
    static final String PAGE = "2009";

    private static long pageStart;

    public static void pageStart() {
        pageStart = System.currentTimeMillis();
        DataReportManager2.getInstance().report(new PageEvent(DataReportManager.getInstance().getEntrance(), PAGE, "", "1"));
    }

    public static void pageEnd() {
        long elapsed = pageStart == 0 ? 0 : System.currentTimeMillis() - pageStart;
        DataReportManager2.getInstance().report(new PageTimeEvent(DataReportManager.getInstance().getEntrance(), PAGE, String.valueOf(elapsed)));
    }

    /**
     * @param stopped  whether the scan was still running (the user left it)
     * @param elapsed  scan time in milliseconds
     * @param sizes    the size of each group, comma separated
     * @param total    total bytes found
     * @param checks   the time of each group's task, comma separated
     */
    public static void reportScanResult(boolean stopped, long elapsed, String sizes, long total, String checks) {
        AnalyticsEvent event = new AnalyticsEvent("3,9," + (stopped ? "2" : "1"), SizeFormatter.formatForReport(total));
        event.mFlag = TaskTimeRecorder.format(elapsed) + ";" + sizes + ";" + checks;
        DataReportManager2.getInstance().report(event);
    }
}
