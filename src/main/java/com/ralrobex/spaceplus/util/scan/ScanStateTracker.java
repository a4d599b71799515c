package com.ralrobex.spaceplus.util.scan;

import android.os.SystemClock;

/**
 * Whether a junk scan runs: reset marks a scan's start, finish its end.
 */
public class ScanStateTracker {
    private static final ScanStateTracker instance = new ScanStateTracker();

    private volatile boolean scanning;
    private volatile long startTime;
    private volatile long finishTime;

    public static ScanStateTracker getInstance() {
        return instance;
    }

    public void reset() {
        scanning = true;
        startTime = SystemClock.uptimeMillis();
        finishTime = 0;
    }

    /** Marks the end of the scan; a second call keeps the first end. */
    public void finish() {
        if (scanning) {
            scanning = false;
            finishTime = SystemClock.uptimeMillis();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Milliseconds the last scan took (until now while it runs). */
    public long getDuration() {
        return (scanning ? SystemClock.uptimeMillis() : finishTime) - startTime;
    }
}
