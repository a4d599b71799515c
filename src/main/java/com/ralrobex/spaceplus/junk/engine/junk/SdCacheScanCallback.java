/*
 * Handles SD card cache scans for both SDCACHE_ADV requests and other cache requests. Found sizes
 * follow the same heapSize rule as the leftover callback, with checked heapSize 1 items feeding
 * checkedSize and sdCacheCheckedSize. Each event posts a counter snapshot. On finish the beans go
 * to sdCacheAdvResult or sdCacheResult by request type and message 5 is posted. The last callback
 * passes the matching list to handleResult and posts its calcSize total, and the whole result is
 * then logged.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/**
 * description: SdCacheScanCallback<br/>
 */
class SdCacheScanCallback extends AbstractScanCallback {
	final JunkEngineWrapper engine;
	SdCacheScanCallback(JunkEngineWrapper engine){
		this.engine = engine;
	}

    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        NLog.i(JunkEngineWrapper.TAG, "SdCacheonScanningItem" + strItemName);
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(0, 0, 0, strItemName));
        }

    }

    @Override
    public void onFoundItemSize(long nSize, boolean isChecked, int heapSize) {
        super.onFoundItemSize(nSize, isChecked, heapSize);
            NLog.i(JunkEngineWrapper.TAG, "SdCacheScanonFoundItemSize" + nSize);
            if (engine.scanItems != null) {
                engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
                // Example: (2000, true, 1) raises totalSize, checkedSize and sdCacheCheckedSize by
                // 2000 and posts 2000 as message 35. (2000, false, 2) raises only totalSize but
                // still posts 2000. (2000, false, 1) adds to totalSize and posts only the
                // snapshot.
                if (isChecked && heapSize == 1) {
                    engine.checkedSize.addAndGet(nSize);//select中数据
                    engine.sdCacheCheckedSize.addAndGet(nSize);//cache RECOMMENDED RUBBISH中Sdcache值
                    engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, nSize));
                } else if(heapSize == 2) {
                    engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, nSize));
                }
                JunkEngineUpdateInfo info = ((JunkEngineUpdateInfo)engine.getResultSupplier().create()).update(engine.status, engine.progress.get(),
                        engine.totalSize.get(),//SF中显示的垃圾总量
                        engine.checkedSize.get(),//RECOMMENDED RUBBISH 选中的大小
                        engine.cleanedSize.get(),//已经回收的垃圾值大小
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
            // Results are stored before the scanItems check, so they are kept even when scanItems
            // is null.
            if (rq.getType() == JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) {
                engine.sdCacheAdvResult = enumResult.getJunkBeans();
            }else {
                engine.sdCacheResult = enumResult.getJunkBeans();
            }
            if(engine.scanItems!=null) {
                engine.handler.sendMessage(engine.handler.obtainMessage(5, 0, 0, null));
                // Only the last callback in the queue hands off a list. It uses the field matching
                // the request type, so an ad request never passes the plain cache list.
                if(isLast) {
                    List bList = null;
                    if (rq.getType() == JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) {
                        bList = engine.sdCacheAdvResult;
                    } else {
                        bList = engine.sdCacheResult;
                    }
                    engine.handleResult(bList);
                    engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, engine.calcSize(bList, 1)));
                }
            }
        // enumResult is logged with toString, or as an empty string when it is null.
        NLog.d(JunkEngineWrapper.TAG,"junk--engine--wrapper--result:"+(enumResult!=null?(enumResult.toString()):""));
    }
}
