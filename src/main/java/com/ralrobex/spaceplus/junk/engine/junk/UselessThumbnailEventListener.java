package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused thumbnail task: its end (event 2) becomes finish code 32.
 */
class UselessThumbnailEventListener extends ReplayEventListener {
    UselessThumbnailEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.FileScanTask.EVENT_END, 32);
    }
}
