package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused screenshot task: its end (event 2) becomes finish code 119.
 */
class ScreenShotsCompressEventListener extends ReplayEventListener {
    ScreenShotsCompressEventListener(ScanStarter owner) {
        super(owner, 2, 119);
    }
}
