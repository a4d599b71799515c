package com.ralrobex.spaceplus.junk.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The app caches the last clean touched and how each ended ("name|package|result"), for the clean
 * report of the next scan.
 */
public class CleanReport {
    private static final int MAX_ENTRIES = 200;
    private static final List<String> entries = new ArrayList<String>();

    public static void record(String name, String packageName, int result) {
        synchronized (entries) {
            if (entries.size() >= MAX_ENTRIES) {
                entries.remove(0);
            }
            entries.add(name + "|" + packageName + "|" + result);
        }
    }

    /**
     * Hands out the entries and starts a new report.
     */
    public static List<String> takeEntries() {
        synchronized (entries) {
            List<String> copy = new ArrayList<String>(entries);
            entries.clear();
            return copy;
        }
    }
}
