package com.ralrobex.spaceplus.junk.clean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, when a clean starts, how much the engine had already cleaned per junk kind, so the
 * clean history records only what this clean removed.
 */
public final class CleanRecorder {
    private static final Map<String, Long> baseline = new HashMap<String, Long>();

    private CleanRecorder() {
    }

    public static synchronized void reset() {
        baseline.clear();
        Map<String, Long> cleaned = JunkEngineWrapper.getInstance().getCleanSizeMap();
        if (cleaned != null) {
            baseline.putAll(cleaned);
        }
    }

    /**
     * Bytes of the kind cleaned since reset.
     */
    public static synchronized long cleanedSince(String type, long total) {
        Long before = baseline.get(type);
        return before == null ? total : Math.max(0, total - before);
    }
}
