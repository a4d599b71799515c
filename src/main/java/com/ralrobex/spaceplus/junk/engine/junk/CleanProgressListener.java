/*
 * Keeps the engine counters in step with file cleaning. Each cleaned bean's size is added to
 * cleanedSize and removed from totalSize, and checked beans are also removed from checkedSize.
 * SYSCACHE beans additionally move between the sysCache counters. Progress is recomputed against
 * cleanTotal, then a counter snapshot and the bean are posted to the engine handler. The start
 * callback does nothing, and the finish callback posts its return code as the message.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.junk.JunkScanState;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.VideoOfflineResult;

/**
 * description: CleanProgressListener<br/>
 */
class CleanProgressListener implements JunkScanState {

	final JunkEngineWrapper engine;
	CleanProgressListener(JunkEngineWrapper engine){
		this.engine =engine ;
	}

    @Override
    public void onCleanStart(JunkRequest.EM_JUNK_DATA_TYPE deleteType, long nTotal) {
    }

    @Override
    public void onCleaningItem(String strItemName) {
        if(engine.scanItems!=null) {
            // Names of items being cleaned go out as message 81, apart from message 0, which the
            // scan callbacks use for names.
            engine.handler.sendMessage(engine.handler.obtainMessage(81, 0, 0, strItemName));
        }
    }

    @Override
    public void onItemCleaned(BaseJunkBean result) {
        if(engine.scanItems!=null) {
            if (result == null) return;
            long size = result.getSize();
            engine.handler.sendMessage(engine.handler.obtainMessage(22, 0, 0, size));
            long rubbish_size = engine.cleanedSize.addAndGet(size);//已经回收大小
            // Uses the same total rule as process cleaning: the first cleaned size becomes
            // cleanTotal when none was set, with 1 as a floor so the division cannot fail.
            // Progress is cleaned bytes times 100 over that total, truncated to int.
            if(engine.cleanTotal<=0){
            	engine.cleanTotal = rubbish_size;
                if(0==rubbish_size){
                	engine.cleanTotal =1;
                }
            }
            engine.progress.set((int) (rubbish_size * 100 / engine.cleanTotal));
            // Only SYSCACHE beans have their own counters to adjust. Every other data type touches
            // only the shared totals below.
            switch (result.getDataType()) {
                case SYSCACHE:
                	engine.sysCacheCleanedSize.addAndGet(size);
                    if (result.isChecked()) {
                    	engine.sysCacheCheckedSize.addAndGet(-size);
                    }
                    engine.sysCacheSize.addAndGet(-size);
                    break;
                default:
                    break;
            }
            if (result.isChecked()) {
            	engine.checkedSize.addAndGet(-size);//RECOMMENDED RUBBISH 选中的大小
            }
            engine.totalSize.addAndGet(-size);//SF中显示的垃圾总量
            // For VideoOfflineResult beans, the shared totals are clamped at 0 after the
            // subtraction. Example: totalSize 100 minus a cleaned video of 150 gives -50, which is
            // reset to 0.
            if(result instanceof VideoOfflineResult){//视频缓存的统计值不小于0
                if(engine.totalSize.get()<0){
                	engine.totalSize.set(0);
                }
                if(engine.checkedSize.get()<0){
                	engine.checkedSize.set(0);
                }
            }
            JunkEngineUpdateInfo info = ((JunkEngineUpdateInfo)engine.getResultSupplier().create()).update(engine.status, engine.progress.get(),
            		engine.totalSize.get(),//SF中显示的垃圾总量
                    engine.checkedSize.get(),//RECOMMENDED RUBBISH 选中的大小
                    rubbish_size,//已经回收大小
            		engine.processSize.get(),//PROCESS SF中memory 垃圾值
            		engine.processCheckedSize.get(),//PROCESS RECOMMENDED RUBBISH chosed size
            		engine.processCleanedSize.get(),
            		engine.sysCacheSize.get(),
            		engine.sysCacheCheckedSize.get(),
            		engine.sysCacheCleanedSize.get());
            engine.handler.sendMessage(engine.handler.obtainMessage(1000000001, 0, 0, info));
            engine.handler.sendMessage(engine.handler.obtainMessage(16, 0, 0, result));
        }
    }


    @Override
    public void onCleanFinished(int ret) {
        if(engine.scanItems!=null) {
            // ret itself is the message code, with no payload.
            engine.handler.sendMessage(engine.handler.obtainMessage(ret));
        }
    }

}
