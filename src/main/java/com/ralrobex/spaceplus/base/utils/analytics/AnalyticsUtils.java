package com.ralrobex.spaceplus.base.utils.analytics;

/**
 * Value forms of the reports.
 */
public class AnalyticsUtils {
    private static final AnalyticsUtils instance = new AnalyticsUtils();

    public static AnalyticsUtils getInstance() {
        return instance;
    }

    /**
     * The task to name in a clean report: the task itself when it finished in this scan, null when
     * it did not run.
     */
    public Class getReportClass(Class task) {
        return TaskTimeRecorder.getInstance().hasTime(task) ? task : null;
    }

    /** The simple name of the class, "" for none. */
    public static String getClassName(Class type) {
        return type == null ? "" : type.getSimpleName();
    }

    public static String formatValue(long value) {
        return String.valueOf(value);
    }

    /** Milliseconds as seconds with two decimals. */
    public static String formatTime(long millis) {
        return TaskTimeRecorder.format(millis);
    }
}
