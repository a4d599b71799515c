/*
 * Turns each scanned item of file type 4 into a ScanResult, using the parse thread's parser to
 * read the APK's name and size, and appends it to the owner's results.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;

import java.io.File;

class ScanItemListener implements ScanCallback {
    final JunkScanTask owner;

    ScanItemListener(JunkScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void onItemFound(String path, long crc, int fileType, long size, long fileCount, long dirCount, long scanTime) {
        // Items of any other type are ignored.
        if (fileType == 4) {
            File apk = new File(path);
            APKModel model = owner.scanThread.apkParser.parseApk(apk);
            owner.currentResult = new ScanResult(owner);
            owner.currentResult.appName = model.getAppName();
            owner.currentResult.path = path;
            owner.currentResult.size = model.getSize();

            owner.results.add(owner.currentResult);
        }
    }
}
