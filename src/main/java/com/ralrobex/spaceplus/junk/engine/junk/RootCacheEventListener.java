package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused root cache task: its end (event 2) becomes finish code 59.
 */
class RootCacheEventListener extends ReplayEventListener {
    RootCacheEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.RootCacheScanTask.EVENT_END, 59);
    }
}
