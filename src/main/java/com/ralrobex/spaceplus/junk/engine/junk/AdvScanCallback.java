/*
 * Turns ad scan events into engine state and handler messages. Each found size is added to the
 * engine's shared atomic counters, and a fresh JunkEngineUpdateInfo snapshot of all the counters
 * is posted so the receiver sees running totals. When the scan ends, the bean list is stored in
 * advResult. If this callback is the last one in its queue, that list is also handed to
 * handleResult. Messages are posted only while engine.scanItems is non-null.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;

/**
 * description: AdvScanCallback<br/>
 */
class AdvScanCallback extends  AbstractScanCallback {
	final JunkEngineWrapper engine;
	AdvScanCallback(JunkEngineWrapper engine){
		this.engine = engine;
	}


    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        NLog.d("AdvScanRequestCallback","JunkEngineWrapper "+ "正在扫描广告 strItemName = " + strItemName);
        // Nothing is posted when scanItems is null. Every callback in this package uses the same
        // guard before touching the handler.
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long nSize, boolean isChecked, int heapSize) {
        NLog.d("AdvScanRequestCallback","JunkEngineWrapper "+ "AdvScanRequestCallback onFoundItemSize nSize = " + nSize + ",bChecked = " + isChecked );
        super.onFoundItemSize(nSize, isChecked, heapSize);
        if(engine.scanItems!=null) {
            engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
            // A checked item raises both the shared checkedSize and the ad-only advCheckedSize,
            // then posts its size alone as message 35. Unchecked sizes only reach totalSize.
            if (isChecked) {
                engine.checkedSize.addAndGet(nSize);//select中数据
                engine.advCheckedSize.addAndGet(nSize);//ADD RECOMMENDED RUBBISH 中 AD
                engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, nSize));
            }
            // The cast assumes the engine's supplier creates JunkEngineUpdateInfo, as
            // ResultFactory does. Each counter is read separately into the snapshot.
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
        // advResult is stored even when scanItems is null; only the messages are skipped.
        engine.advResult = enumResult.getJunkBeans();
        NLog.e("AdvScanRequestCallback","JunkEngineWrapper "+ "广告扫描完成  mRubbishFileListForAdvFolders = " + String.valueOf( engine.advResult));

        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(26, 0, 0, null));
            // isLast comes from AbstractScanCallback. Only the last callback hands the list to
            // handleResult and posts the checked size that calcSize returns for argument 1.
            if(isLast) {
            	engine.handleResult(engine.advResult);
                engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, engine.calcSize(engine.advResult, 1)));
            }
        }
    }
}
