package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How long each junk scan task of the current scan took, in milliseconds from the scan start.
 */
public class TaskTimeRecorder {
    private static final TaskTimeRecorder instance = new TaskTimeRecorder();

    private final ConcurrentHashMap<Class<?>, Long> times = new ConcurrentHashMap<>();

    public static TaskTimeRecorder getInstance() {
        return instance;
    }

    public void record(Class<?> task, long millis) {
        times.put(task, millis);
    }

    /** 0 when the task did not finish in this scan. */
    public long getTime(Class<?> task) {
        Long time = times.get(task);
        return time == null ? 0 : time;
    }

    public boolean hasTime(Class<?> task) {
        return times.containsKey(task);
    }

    public void clear() {
        times.clear();
    }

    /** Milliseconds as seconds with two decimals, "1.25". */
    public static String format(long millis) {
        return String.format(Locale.ENGLISH, "%.2f", millis / 1000.0);
    }
}
