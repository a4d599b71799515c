/*
 * JunkSizeCounter subclass that FileDeleteThread hands to FileCleaner as its delete listener. Its
 * file and folder callbacks go straight to JunkSizeCounter's own handling, and the owning thread
 * is kept in a field.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.counter.JunkSizeCounter;

class FileDeleteListener extends JunkSizeCounter {
    final FileDeleteThread thread;

    FileDeleteListener(FileDeleteThread thread) {
        this.thread = thread;
    }

    @Override
    public void onFileDeleted(String path) {
        super.onFileDeleted(path);
    }

    @Override
    public void onFolderDeleted(String path) {
        super.onFolderDeleted(path);
    }
}
