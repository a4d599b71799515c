/*
 * Feeds media scan results into the shared engine counters. Found sizes raise totalSize, and
 * checked sizes also raise checkedSize and post message 35; media has no counter of its own. Every
 * found size posts a counter snapshot. Item names are not posted. On finish the beans are kept in
 * mediaResult and message 59 is posted, with no handleResult or isLast step.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;

/**
 * description: MediaScanCallback<br/>
 */
class MediaScanCallback extends  AbstractScanCallback {
	final JunkEngineWrapper engine;
	MediaScanCallback(JunkEngineWrapper engine){
		this.engine = engine;
	}
	

    @Override
    public void onScanningItem(String strItemName) {
        // Only the base class sees the item name; no handler message is sent for media names.
        super.onScanningItem(strItemName);
    }

    @Override
    public void onFoundItemSize(long nSize, boolean isChecked, int heapSize) {
        super.onFoundItemSize(nSize, isChecked, heapSize);
        if(engine.scanItems!=null) {
            engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
            if (isChecked) {
                engine.checkedSize.addAndGet(nSize);//select中数据
                engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, nSize));
            }
            JunkEngineUpdateInfo info = ((JunkEngineUpdateInfo)engine.getResultSupplier().create()).update(engine.status, engine.progress.get(),
                    engine.totalSize.get(),
                    engine.checkedSize.get(),
                    engine.cleanedSize.get(),
                    engine.processSize.get(),//PROCESS SF中memory 垃圾值
                    engine.processCheckedSize.get(),//PROCESS RECOMMENDED RUBBISH chosed size
                    engine.processCleanedSize.get(),
                    engine.sysCacheSize.get(),
                    engine.sysCacheCheckedSize.get(),
                    engine.sysCacheCleanedSize.get());
            engine.handler.sendMessage(engine.handler.obtainMessage(1000000001, 0, 0, info));
        }

    }

    @Override
    public void onScanFinished(JunkRequest rq, JunkScanResult enumResult) {
        engine.mediaResult = enumResult.getJunkBeans();

        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(59, 0, 0, null));
        }
    }
}
