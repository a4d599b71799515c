package com.ralrobex.spaceplus.junk.engine;

/**
 * Shared state of the walks of one cache rule: how many entries were visited, and whether the
 * walks were given up.
 */
public class ScanState {
    /** a rule that visits more entries than this is given up */
    static final int MAX_VISITS = 100000;

    private int visited;
    private boolean stopped;

    /**
     * Counts one entry; false once the walks must stop.
     */
    boolean visit() {
        if (++visited > MAX_VISITS) {
            stopped = true;
        }
        return !stopped;
    }

    void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
