package com.ralrobex.spaceplus.junk.engine;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of items the user excluded from a clean (white list); queued items with one of these ids are
 * skipped.
 */
public class JunkFilter {
    private final Set<String> ids = new HashSet<String>();

    public synchronized void add(String id) {
        if (id != null) {
            ids.add(id);
        }
    }

    public synchronized boolean isFiltered(String id) {
        return id != null && ids.contains(id);
    }
}
