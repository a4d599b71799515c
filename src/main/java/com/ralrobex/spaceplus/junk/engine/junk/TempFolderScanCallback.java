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
    public void onFoundItem(String strItemName) {
        super.onFoundItem(strItemName);
        NLog.i(JunkEngineWrapper.TAG, "TempFolderScanningItem");
        if (null != parentTask.listener) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int engineType) {
        super.onFoundItemSize(size, checked, engineType);
        NLog.i(JunkEngineWrapper.TAG, "TempFolderonFoundItemSize");
        if (null != parentTask.listener) {
            parentTask.scanSize.addAndGet(size);
            if (checked) {
                parentTask.checkedScanSize.addAndGet(size);
                parentTask.tempFolderCheckedScanSize.addAndGet(size);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, size));
            }
            parentTask.handler.sendMessage(parentTask.handler
                    .obtainMessage(1000000001, 0, 0, parentTask.getUpdateInfoHolder().get()
                            .update(parentTask.status, parentTask.progressCounter.get(), parentTask.scanSize.get(), parentTask.checkedScanSize.get(), parentTask.cleanSize.get(),
                                    parentTask.processScanSize.get(), parentTask.processCheckedScanSize.get(), parentTask.processCleanSize.get(), parentTask.sysCacheScanSize.get(),
                                    parentTask.sysCacheCheckedScanSize.get(), parentTask.sysCacheCleanSize.get())));
        }
    }

    @Override
    public void onScanEnd(JunkRequest request, JunkScanResult result) {
        NLog.i(JunkEngineWrapper.TAG, "TempFolderScanonScanEnd");
        if (request.getRequestType() == JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV) {
            parentTask.tempFolderAdvFiles = result.getJunkBeans();
        } else {
            parentTask.tempFolderFiles = result.getJunkBeans();
        }
        if (null != parentTask.listener) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(12, 0, 0, null));
            if (sendEnabled) {
                List<BaseJunkBean> tempList;
                if (request.getRequestType() == JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV) {
                    tempList = parentTask.tempFolderAdvFiles;
                } else {
                    tempList = parentTask.tempFolderFiles;
                }
                parentTask.reportFileList(tempList);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, parentTask.countListSize(tempList, 1)));
            }
        }
    }
}
