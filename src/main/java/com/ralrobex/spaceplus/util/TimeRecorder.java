package com.ralrobex.spaceplus.util;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Named stopwatches: start(name) marks now, getElapsed(name) gives the milliseconds since (0 for
 * a name never started).
 */
public class TimeRecorder {
    private static final ConcurrentHashMap<String, Long> starts = new ConcurrentHashMap<>();

    public static void start(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public static long getElapsed(String name) {
        Long start = starts.get(name);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
