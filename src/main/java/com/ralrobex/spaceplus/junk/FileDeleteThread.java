/*
 * Background thread that deletes the paths gathered by UninstallDataModel.cleanFiles. run locks
 * the list and walks it, skipping blank paths and the bare root separator. It deletes each
 * existing file or folder through FileCleaner with one shared FileDeleteListener, then flushes
 * that listener once.
 */
package com.ralrobex.spaceplus.junk;

import android.text.TextUtils;

import com.ralrobex.spaceplus.junk.counter.JunkSizeCounter;
import com.ralrobex.spaceplus.util.FileCleaner;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.util.List;

class FileDeleteThread extends Thread {
    final UninstallDataModel model;

    final List files;

    FileDeleteThread(UninstallDataModel model, List files) {
        this.model = model;
        this.files = files;
    }

    @Override
    public void run() {
        synchronized (files) {
            JunkSizeCounter listener = new FileDeleteListener(this);
            for (String path : (List<String>) files) {
                NLog.d(MonitorUninstallActivity.TAG, "delete file path = %s", path);
                // An empty path or the separator alone is never passed to FileCleaner, so "" and
                // "/" are skipped while "/sdcard/x" goes on to the exists check.
                if (!TextUtils.isEmpty(path) && !path.equals(File.separator)) {
                    File file = new File(path);
                    NLog.d(MonitorUninstallActivity.TAG, "delete file path = %s", file.getAbsolutePath());
                    if (file != null && file.exists()) {
                        FileCleaner.deleteFile(file, listener);
                    }
                }
            }
            listener.flush();
        }
    }
}
