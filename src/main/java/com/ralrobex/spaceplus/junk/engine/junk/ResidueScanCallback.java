/*
 * Feeds the residue scan into the engine counters and handler. Unlike the other scan callbacks,
 * message 35 with the found size is posted for every item, checked or not. There is no
 * residue-specific counter. On finish the beans are stored in residueResult and message 100 is
 * posted. The last callback hands them to handleResult without posting a calcSize total.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;

/**
 * description: ResidueScanCallback<br/>
 *
 */
class ResidueScanCallback extends AbstractScanCallback {
	final JunkEngineWrapper engine;
	ResidueScanCallback(JunkEngineWrapper engine){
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
            // Posted before the counters change and outside the isChecked test, so unchecked sizes
            // also produce message 35.
            engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, nSize));
            engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
            if (isChecked) {
                engine.checkedSize.addAndGet(nSize);//select中数据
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
        // residueResult is stored even when scanItems is null.
        engine.residueResult = enumResult.getJunkBeans();
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(100, 0, 0, null));

            // Only the last callback passes residueResult on. No message 35 follows, unlike the
            // ad, cache and default callbacks.
            if(isLast) {
            	engine.handleResult(engine.residueResult);
            }
        }
    }
}
