/*
 * Relays temporary folder scans of both the plain and the TEMPFOLDER_ADV request type to the
 * JunkEngineWrapper it was built with. It adds found sizes to the wrapper's atomic totals and
 * posts each event on the wrapper's handler. At the end it stores the result in the list that
 * matches the request type. Every message is skipped while scanItems is null.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/**
 * 临时路径
 */
class TempFolderScanCallback extends AbstractScanCallback {
    final JunkEngineWrapper parentTask;

    TempFolderScanCallback(final JunkEngineWrapper task) {
        parentTask = task;
    }

    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        NLog.i(JunkEngineWrapper.TAG, "TempFolderScanningItem");
        if (null != parentTask.scanItems) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int engineType) {
        super.onFoundItemSize(size, checked, engineType);
        NLog.i(JunkEngineWrapper.TAG, "TempFolderonFoundItemSize");
        if (null != parentTask.scanItems) {
            parentTask.totalSize.addAndGet(size);
            if (checked) {
                parentTask.checkedSize.addAndGet(size);
                // Checked sizes also go into tempFolderCheckedSize, a separate total that the
                // system and thumbnail callbacks do not update.
                parentTask.tempFolderCheckedSize.addAndGet(size);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, size));
            }
            // The snapshot is sent after every found size, checked or not, and goes through the
            // same clamping update.
            parentTask.handler.sendMessage(parentTask.handler
                    .obtainMessage(1000000001, 0, 0, ((JunkEngineUpdateInfo) parentTask.getResultSupplier().create())
                            .update(parentTask.status, parentTask.progress.get(), parentTask.totalSize.get(), parentTask.checkedSize.get(), parentTask.cleanedSize.get(),
                                    parentTask.processSize.get(), parentTask.processCheckedSize.get(), parentTask.processCleanedSize.get(), parentTask.sysCacheSize.get(),
                                    parentTask.sysCacheCheckedSize.get(), parentTask.sysCacheCleanedSize.get())));
        }
    }

    @Override
    public void onScanFinished(JunkRequest request, JunkScanResult result) {
        NLog.i(JunkEngineWrapper.TAG, "TempFolderScanonScanEnd");
        // An ADV request fills tempFolderAdvFiles and every other type fills tempFolderFiles, so
        // one callback class serves both lists.
        if (request.getType() == JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV) {
            parentTask.tempFolderAdvFiles = result.getJunkBeans();
        } else {
            parentTask.tempFolderFiles = result.getJunkBeans();
        }
        if (null != parentTask.scanItems) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(12, 0, 0, null));
            if (isLast) {
                // The list is chosen again by request type, so handleResult and the message 35
                // total both use the list this call just stored.
                List<BaseJunkBean> tempList;
                if (request.getType() == JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV) {
                    tempList = parentTask.tempFolderAdvFiles;
                } else {
                    tempList = parentTask.tempFolderFiles;
                }
                parentTask.handleResult(tempList);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, parentTask.calcSize(tempList, 1)));
            }
        }
    }
}
