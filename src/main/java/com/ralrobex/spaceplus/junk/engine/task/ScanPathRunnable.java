/*
 * Runs scanDirectory for one root path on a pool thread; JunkScanTask creates one per root, and
 * they all share the same flags and callback.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;

class ScanPathRunnable implements Runnable {
    final JunkScanTask scanner;
    final String path;
    final int flags;
    final ScanCallback listener;

    ScanPathRunnable(JunkScanTask scanner, String path, int flags, ScanCallback listener) {
        this.scanner = scanner;
        this.path = path;
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public void run() {
        scanner.scanDirectory(path, flags, listener);
    }
}
