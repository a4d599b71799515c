/*
 * Handles cache scan events the same way the ad callback does. Every found size feeds the engine's
 * shared totals, and checked sizes also feed cacheCheckedSize; each event posts a full counter
 * snapshot to the engine handler. On finish the beans are kept in cacheResult and message 25 is
 * posted. handleResult runs only for the last callback.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;

/**
 * description: CacheScanCallback<br/>
 */
class CacheScanCallback extends  AbstractScanCallback {
	final JunkEngineWrapper engine;
	CacheScanCallback(JunkEngineWrapper engine){
		this.engine = engine;
	}
	


    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long nSize, boolean isChecked, int heapSize) {
        super.onFoundItemSize(nSize, isChecked, heapSize);
        if(engine.scanItems!=null) {
            // totalSize grows for every found item, while checkedSize and cacheCheckedSize grow
            // only for checked ones. Example: a checked item of 300 and an unchecked item of 200
            // add 500 to totalSize and 300 to each checked counter.
            engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
            if (isChecked) {
                engine.checkedSize.addAndGet(nSize);//select中数据
                engine.cacheCheckedSize.addAndGet(nSize);//cache总得recommend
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
        // cacheResult is stored whether or not scanItems is null; only the messages depend on it.
        engine.cacheResult = enumResult.getJunkBeans();
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(25, 0, 0, null));
            // Only the last callback in the queue passes cacheResult to handleResult and posts its
            // calcSize(list, 1) total as message 35.
            if(isLast) {
            	engine.handleResult(engine.cacheResult);
                engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, engine.calcSize(engine.cacheResult, 1)));
            }
        }
    }
}
