package com.ralrobex.spaceplus.junk.engine;

/**
 * Stop control polled by long directory walks.
 */
public interface JunkScanTask {
    boolean isStopped();
}
