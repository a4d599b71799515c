/*
 * Relays the useless thumbnail scan to the JunkEngineWrapper it was built with, following the same
 * pattern as the other scan callbacks. Sizes go into the wrapper's atomic totals, events become
 * handler messages, and the result is stored in uselessThumbnails. Messages are skipped while
 * scanItems is null.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;

class UselessThumbnailScanCallback extends AbstractScanCallback {
    final JunkEngineWrapper parentTask;


    UselessThumbnailScanCallback(final JunkEngineWrapper task) {
        parentTask = task;
    }

    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        if (null != parentTask.scanItems) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int engineType) {
        super.onFoundItemSize(size, checked, engineType);
        if (null != parentTask.scanItems) {
            parentTask.totalSize.addAndGet(size);
            if (checked) {
                parentTask.checkedSize.addAndGet(size);
                // Only checked sizes reach the checked total and message 35; the snapshot below is
                // sent for every size.
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, size));
            }
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(1000000001, 0, 0,
                    ((JunkEngineUpdateInfo) parentTask.getResultSupplier().create()).update(parentTask.status, parentTask.progress.get(), parentTask.totalSize.get(), parentTask.checkedSize.get(),
                            parentTask.cleanedSize.get(), parentTask.processSize.get(), parentTask.processCheckedSize.get(), parentTask.processCleanedSize.get(),
                            parentTask.sysCacheSize.get(), parentTask.sysCacheCheckedSize.get(), parentTask.sysCacheCleanedSize.get())));
        }
    }

    @Override
    public void onScanFinished(JunkRequest request, JunkScanResult result) {
        parentTask.uselessThumbnails = result.getJunkBeans();
        // size() is called without a null check, so the scan must return a non-null list here.
        NLog.i(JunkEngineWrapper.TAG, "UselessThumbnail %d", parentTask.uselessThumbnails.size());
        if (null != parentTask.scanItems) {
            // Finishing posts message 32. When this callback is last, the list also goes to
            // handleResult and its total to message 35.
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(32, 0, 0, null));
            if (isLast) {
                parentTask.handleResult(parentTask.uselessThumbnails);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, parentTask.calcSize(parentTask.uselessThumbnails, 1)));
            }
        }
    }
}
