/*
 * Handles leftover scans for both APPLEFTOVER_ADV requests and other leftover requests. Every
 * found size adds to totalSize, and heapSize decides the rest: with heapSize 1, checked sizes also
 * feed checkedSize and leftoverCheckedSize; with heapSize 2, the size is only posted as message
 * 35. On finish the beans go to leftoverAdvResult or leftoverResult by request type, and message
 * 27 is posted. The last callback passes the matching list to handleResult and posts its calcSize
 * total.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/**
 * description: RubbishScanCallback<br/>
 */
class RubbishScanCallback extends AbstractScanCallback {
	final JunkEngineWrapper engine;
	RubbishScanCallback(JunkEngineWrapper engine){
		this.engine = engine;
	}

    @Override
    public void onScanningItem(String strItemName) {
        super.onScanningItem(strItemName);
        NLog.i(JunkEngineWrapper.TAG, "RubbishonScanningItem");
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(0, 0, 0, strItemName));
        }
    }

    @Override
    public void onFoundItemSize(long nSize, boolean isChecked, int heapSize) {
        super.onFoundItemSize(nSize, isChecked, heapSize);
        NLog.e(JunkEngineWrapper.TAG, "JunkEngineWrapper RubbishonFoundItemSize");
        if(engine.scanItems!=null) {
            engine.totalSize.addAndGet(nSize);//SF中总垃圾总数
            // Example: (500, true, 1) adds 500 to checkedSize and leftoverCheckedSize and posts
            // 500. (500, true, 2) and (500, false, 2) only post 500. (500, false, 1) and any
            // heapSize other than 1 or 2 post nothing but the snapshot.
            if (isChecked && heapSize == 1) {
                engine.checkedSize.addAndGet(nSize);//select中数据
                engine.leftoverCheckedSize.addAndGet(nSize);//REMAIN RECOMMENDED RUBBISH中数据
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
        NLog.e(JunkEngineWrapper.TAG, "Rubbish任务扫描完成: ---->");
        // The request type picks which engine field receives the list, so ad leftovers never
        // overwrite the plain leftover result, and the reverse holds too.
        if(rq.getType() == JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV)
        {
            engine.leftoverAdvResult = enumResult.getJunkBeans();
        } else {
            engine.leftoverResult = enumResult.getJunkBeans();
            NLog.e(JunkEngineWrapper.TAG, "Rubbish任务扫描完成: ---->残留数据为: " + String.valueOf(engine.leftoverResult));
        }
        if(engine.scanItems!=null) {
            engine.handler.sendMessage(engine.handler.obtainMessage(27, 0, 0, null));
            if(isLast) {
                // The list is chosen again from the same request type, so handleResult and
                // calcSize get the list just stored.
                List bList = null;
                if(rq.getType() == JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV)
                {
                    bList = engine.leftoverAdvResult;
                } else {
                    bList = engine.leftoverResult;
                }
                engine.handleResult(bList);
                engine.handler.sendMessage(engine.handler.obtainMessage(35, 0, 0, engine.calcSize(bList, 1)));
            }
        }
    }
}
