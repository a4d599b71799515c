/*
 * Handles the default scan, whose found sizes are counted as system cache. Each size goes to the
 * shared totals and to the sysCache counters, and checked sizes also go to the checked counters; a
 * counter snapshot is then posted to the engine handler. Per-item logging happens only in debug
 * builds. On finish the beans are stored in defaultResult and message 4 is posted, and the last
 * callback runs handleResult.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * description: DefaultScanCallback<br/>
 */
class DefaultScanCallback extends AbstractScanCallback {
	final JunkEngineWrapper engine;
	DefaultScanCallback(JunkEngineWrapper engine){
		this.engine = engine;
	}
	private final String TAG = DefaultScanCallback.class.getSimpleName();
    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        // Per-item logging is limited to debug builds.
        if(BuildInfo.isDebug()) {
            NLog.i(TAG, " onScanningItem strItemName %s", strItemName);
        }
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long nSize, boolean isChecked, int heapSize) {
        super.onFoundItemSize(nSize, isChecked, heapSize);
        if(BuildInfo.isDebug()) {
            NLog.i(TAG, " onFoundItemSize nsize %d", nSize);
        }
        if(engine.scanItems!=null) {
            engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
            // Unlike the other scan callbacks, every size also enters sysCacheSize, checked or
            // not. CleanProgressListener later reduces sysCacheSize for cleaned SYSCACHE beans.
            engine.sysCacheSize.addAndGet(nSize);
            if (isChecked) {
                engine.checkedSize.addAndGet(nSize);//select中数据
                engine.sysCacheCheckedSize.addAndGet(nSize);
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
            // defaultResult is stored even when scanItems is null.
            engine.defaultResult = enumResult.getJunkBeans();
            if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(4, 0, 0, null));
                // Only when isLast is set is the list handed over and its calcSize(list, 1) total
                // posted as message 35.
                if(isLast) {
                    engine.handleResult(engine.defaultResult);
                    engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, engine.calcSize(engine.defaultResult, 1)));
                }
            }

    }
}
