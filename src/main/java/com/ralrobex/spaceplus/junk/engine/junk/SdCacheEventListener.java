package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused sd card cache task: its end (event 1) becomes finish code 5.
 */
class SdCacheEventListener extends ReplayEventListener {
    SdCacheEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask.EVENT_END, 5);
    }
}
