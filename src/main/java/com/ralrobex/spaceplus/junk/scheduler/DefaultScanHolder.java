package com.ralrobex.spaceplus.junk.scheduler;

/**
 * The scan holder of debug builds: one worker, so the tasks run one after another and their logs
 * do not interleave.
 */
public class DefaultScanHolder extends ScanHolder {
    public DefaultScanHolder() {
        super(1);
    }
}
