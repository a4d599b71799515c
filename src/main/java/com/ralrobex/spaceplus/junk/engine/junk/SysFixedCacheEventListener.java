package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused fixed system junk task: its end (event 2) becomes finish code 21.
 */
class SysFixedCacheEventListener extends ReplayEventListener {
    SysFixedCacheEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.FileScanTask.EVENT_END, 21);
    }
}
