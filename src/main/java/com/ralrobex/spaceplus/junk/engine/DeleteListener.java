package com.ralrobex.spaceplus.junk.engine;

/**
 * Listener of FileCleaner's recursive delete. getFlags selects the callbacks: 1 onScanDirectory,
 * 2 onDeletingFile, 4 onDeletingSize, 8 shouldDelete, 0x20 onFileDone. onDirectoryDone is always
 * called.
 */
public interface DeleteListener {
    int getFlags();

    void onScanDirectory(String path);

    void onDeletingFile(String path);

    void onDeletingSize(long size);

    boolean shouldDelete(String path);

    void onFileDone(String path);

    void onDirectoryDone(String path);
}
