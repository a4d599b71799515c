/*
 * Relays the fixed system junk scan to the JunkEngineWrapper it was built with. Found sizes are
 * added to the wrapper's atomic totals, and each event becomes a message on the wrapper's handler.
 * At the end the result list is stored on the wrapper, and when this callback is last the wrapper
 * also handles that list. Messaging is skipped while scanItems is null.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

class SysFixedScanCallback extends AbstractScanCallback {
    private final String tag = SysFixedScanCallback.class.getSimpleName();
    final JunkEngineWrapper parentTask;

    SysFixedScanCallback(final JunkEngineWrapper task) {
        parentTask = task;
    }

    @Override
    public void onScanFinished(JunkRequest request, JunkScanResult result) {
        // The list is stored even when scanItems is null; a null list gives a count of 0.
        parentTask.sysFixedFileList = result.getJunkBeans();
        int statCount = 0;
        if (parentTask.sysFixedFileList != null) {
            statCount = parentTask.sysFixedFileList.size();
        }
        if (BuildInfo.isDebug()) {
            NLog.i(tag, " onScanEnd mSysFixedFileList %s  size %d", parentTask.sysFixedFileList.toString(), statCount);
        }
        if (null != parentTask.scanItems) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(21, 0, 0, null));
            // isLast comes from AbstractScanCallback. Only then is the list handed to
            // handleResult, and its calcSize total (with argument 1) sent as message 35.
            if (isLast) {
                parentTask.handleResult(parentTask.sysFixedFileList);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, parentTask.calcSize(parentTask.sysFixedFileList, 1)));
            }
        }
    }

    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        if (BuildInfo.isDebug()) {
            NLog.i(tag, "SysFixed strItemName %s", strItemName);
        }
        if (null != parentTask.scanItems) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int engineType) {
        super.onFoundItemSize(size, checked, engineType);
        if (BuildInfo.isDebug()) {
            NLog.i(tag, "SysFixed onFoundItemSize %d", size);
        }
        if (null != parentTask.scanItems) {
            // Every found size counts toward the total, but only checked sizes count toward the
            // checked total and message 35.
            parentTask.totalSize.addAndGet(size);
            if (checked) {
                parentTask.checkedSize.addAndGet(size);
                parentTask.handler.sendMessage(parentTask.handler
                        .obtainMessage(35, 0, 0, size));
            }
            // Each found size also sends a full snapshot as message 1000000001, built from the
            // wrapper's supplier. create() must therefore return a JunkEngineUpdateInfo, or the
            // cast fails. update then clamps the copied values.
            parentTask.handler.sendMessage(parentTask.handler
                    .obtainMessage(1000000001, 0, 0, ((JunkEngineUpdateInfo) parentTask.getResultSupplier().create())
                            .update(parentTask.status, parentTask.progress.get(), parentTask.totalSize.get(), parentTask.checkedSize.get(), parentTask.cleanedSize.get(),
                                    parentTask.processSize.get(), parentTask.processCheckedSize.get(), parentTask.processCleanedSize.get(), parentTask.sysCacheSize.get(),
                                    parentTask.sysCacheCheckedSize.get(), parentTask.sysCacheCleanedSize.get())));
        }
    }


}
