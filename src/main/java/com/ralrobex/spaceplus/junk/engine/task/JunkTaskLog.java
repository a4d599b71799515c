package com.ralrobex.spaceplus.junk.engine.task;

/**
 * Log tag of the clean tasks.
 */
public final class JunkTaskLog {
    public static final String TAG = "JunkTask";

    private JunkTaskLog() {
    }
}
