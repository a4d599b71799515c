package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralrobex.spaceplus.util.TimeRecorder;

/**
 * Scan timing for the reports: the junk scan callbacks mark each task's end here, measured from
 * the scan engine's start ("ScanEngine" stopwatch).
 */
public class AnalyticsBase {
    public static final String SCAN_STOPWATCH = "ScanEngine";

    public static void onTaskEnd(Class<?> task) {
        TaskTimeRecorder.getInstance().record(task, TimeRecorder.getElapsed(SCAN_STOPWATCH));
    }
}
