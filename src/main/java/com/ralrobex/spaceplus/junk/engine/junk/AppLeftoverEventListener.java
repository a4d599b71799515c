package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused leftover task: its end (event 2) becomes finish code 6.
 */
class AppLeftoverEventListener extends ReplayEventListener {
    AppLeftoverEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask.EVENT_END, 6);
    }
}
