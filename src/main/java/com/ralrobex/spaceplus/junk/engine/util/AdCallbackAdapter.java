/*
 * Adapts a FileProcessCallback to FileCleanListener and forwards only the per-file process
 * decision.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import com.ralrobex.spaceplus.junk.engine.FileProcessCallback;

final class AdCallbackAdapter implements FileCleanListener {
    final FileProcessCallback target;

    AdCallbackAdapter(FileProcessCallback callback) {
        target = callback;
    }

    @Override
    public void onFileStart(String path) {
    }

    @Override
    public boolean shouldProcess(String path, long size) {
        // With no target, every file is processed; start notices are dropped.
        if (target != null) {
            return target.shouldProcess(path, size);
        }
        return true;
    }

}
