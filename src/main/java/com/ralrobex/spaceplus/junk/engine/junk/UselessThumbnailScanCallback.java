package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;

class UselessThumbnailScanCallback extends AbstractScanCallback {
    final JunkEngineWrapper parentTask;


    UselessThumbnailScanCallback(final JunkEngineWrapper task) {
        parentTask = task;
    }

    @Override
    public void onFoundItem(String strItemName) {
        super.onFoundItem(strItemName);
        if (null != parentTask.listener) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int engineType) {
        super.onFoundItemSize(size, checked, engineType);
        if (null != parentTask.listener) {
            parentTask.scanSize.addAndGet(size);
            if (checked) {
                parentTask.checkedScanSize.addAndGet(size);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, size));
            }
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(1000000001, 0, 0,
                    parentTask.getUpdateInfoHolder().get().update(parentTask.status, parentTask.progressCounter.get(), parentTask.scanSize.get(), parentTask.checkedScanSize.get(),
                            parentTask.cleanSize.get(), parentTask.processScanSize.get(), parentTask.processCheckedScanSize.get(), parentTask.processCleanSize.get(),
                            parentTask.sysCacheScanSize.get(), parentTask.sysCacheCheckedScanSize.get(), parentTask.sysCacheCleanSize.get())));
        }
    }

    @Override
    public void onScanEnd(JunkRequest request, JunkScanResult result) {
        parentTask.uselessThumbnails = result.getJunkBeans();
        NLog.i(JunkEngineWrapper.TAG, "UselessThumbnail %d", parentTask.uselessThumbnails.size());
        if (null != parentTask.listener) {
            parentTask.handler.sendMessage(parentTask.handler.obtainMessage(32, 0, 0, null));
            if (sendEnabled) {
                parentTask.reportFileList(parentTask.uselessThumbnails);
                parentTask.handler.sendMessage(parentTask.handler.obtainMessage(35, 0, 0, parentTask.countListSize(parentTask.uselessThumbnails, 1)));
            }
        }
    }
}
