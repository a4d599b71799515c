package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused big file task: its end (event 2) becomes finish code 105.
 */
class BigFileEventListener extends ReplayEventListener {
    BigFileEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.FileScanTask.EVENT_END, 105);
    }
}
