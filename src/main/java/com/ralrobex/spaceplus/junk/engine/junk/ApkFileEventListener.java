package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * Listener of a reused APK task: its end (event -1) becomes finish code 25.
 */
class ApkFileEventListener extends ReplayEventListener {
    ApkFileEventListener(ScanStarter owner) {
        super(owner, com.ralrobex.spaceplus.junk.engine.task.ApkFileScanTask.EVENT_END, 25);
    }
}
