/*
 * Releases the parse thread's APK parser on whatever thread runs it.
 */
package com.ralrobex.spaceplus.junk.engine.task;

class ScanFinisher implements Runnable {
    final JunkScanTask owner;

    ScanFinisher(JunkScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scanThread.apkParser.release();
    }
}
