package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.common.BuildInfo;

class SysFixedScanCallback extends AbstractScanCallback {
    private final String tag = SysFixedScanCallback.class.getSimpleName();
    final JunkEngineWrapper parentTask;

    SysFixedScanCallback(final JunkEngineWrapper task) {
        parentTask = task;
    }

    @Override
    public void onScanEnd(JunkRequest request, JunkScanResult result) {
        parentTask.sysFixedFileList = result.getJunkBeans();
        int statCount = 0;
        if (parentTask.sysFixedFileList != null) {
            statCount = parentTask.sysFixedFileList.size();
        }
        if (BuildInfo.isDebug()) {
            NLog.i(tag, " onScanEnd mSysFixedFileList %s  size %d", parentTask.sysFixedFileList.toString(), statCount);
        }
        if (null != parentTask.listener) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(21, 0, 0, null));
            if (sendEnabled) {
                parentTask.reportFileList(parentTask.sysFixedFileList);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, parentTask.countListSize(parentTask.sysFixedFileList, 1)));
            }
        }
    }

    @Override
    public void onFoundItem(String strItemName) {
        super.onFoundItem(strItemName);
        if (BuildInfo.isDebug()) {
            NLog.i(tag, "SysFixed strItemName %s", strItemName);
        }
        if (null != parentTask.listener) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int engineType) {
        super.onFoundItemSize(size, checked, engineType);
        if (BuildInfo.isDebug()) {
            NLog.i(tag, "SysFixed onFoundItemSize %d", size);
        }
        if (null != parentTask.listener) {
            parentTask.scanSize.addAndGet(size);
            if (checked) {
                parentTask.checkedScanSize.addAndGet(size);
                parentTask.handler.sendMessage(parentTask.handler
                        .obtainMessage(35, 0, 0, size));
            }
            parentTask.handler.sendMessage(parentTask.handler
                    .obtainMessage(1000000001, 0, 0, parentTask.getUpdateInfoHolder().get()
                            .update(parentTask.status, parentTask.progressCounter.get(), parentTask.scanSize.get(), parentTask.checkedScanSize.get(), parentTask.cleanSize.get(),
                                    parentTask.processScanSize.get(), parentTask.processCheckedScanSize.get(), parentTask.processCleanSize.get(), parentTask.sysCacheScanSize.get(),
                                    parentTask.sysCacheCheckedScanSize.get(), parentTask.sysCacheCleanSize.get())));
        }
    }


}
