/*
 * Tracks process memory cleaning for the junk engine. Each cleaned ProcessModel moves its memory
 * size out of the pending process and total counters and into the cleaned counters. It then
 * recomputes percentage progress and posts both a counter snapshot and the model itself. When
 * cleaning finishes, it marks processFinished and, under statusLock, reports the CLEANING status
 * once while the engine is running.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.boost.engine.cleanup.CleanListener;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

/**
 * description: CleanCallback<br/>
 */
class CleanCallback implements CleanListener {
	final JunkEngineWrapper engine;
    CleanCallback(JunkEngineWrapper engine) {
    	this.engine = engine;
    }
    @Override
    public void onStart(int code) {
    }

    @Override
    public void onItemCleaned(int code, Object data) {
        if(engine.scanItems!=null) {
            // Null data is ignored without posting anything.
            if (data == null) return;
            ProcessModel model = (ProcessModel) data;
            if (model != null) {
                long size = model.getMemorySize();
                engine.handler.sendMessage(engine.handler.obtainMessage(22, 0, 0, size));
                // cleanedSize is also raised by CleanProgressListener, so rubbish_size is the
                // combined amount reclaimed so far.
                long rubbish_size = engine.cleanedSize.addAndGet(size);//已经回收大小
                // If no total was set, the first cleaned amount becomes the total, and a zero
                // amount becomes 1 so the division below never divides by zero. Example: with
                // cleanTotal 0 and a first model of 200, cleanTotal becomes 200 and progress 100.
                // With cleanTotal 1000 and 250 cleaned, progress is 25.
                if(engine.cleanTotal<=0){
                	engine.cleanTotal = rubbish_size;
                    if(0==rubbish_size){
                    	engine.cleanTotal = 1;
                    }
                }
                engine.progress.set((int) (rubbish_size * 100 / engine.cleanTotal));
                //PROCESS
                engine.processCleanedSize.addAndGet(size);
                // Only checked models were added to the checked counters during the scan, so only
                // they are taken back out of them.
                if (model.isChecked()) {//选中的size
                	engine.processCheckedSize.addAndGet(-size);//PROCESS RECOMMENDED RUBBISH chosed size
                	engine.checkedSize.addAndGet(-size);//RECOMMENDED RUBBISH 选中的大小
                }
                engine.processSize.addAndGet(-size);//PROCESS SF中memory 垃圾值
                engine.totalSize.addAndGet(-size);//SF中显示的垃圾总量
                JunkEngineUpdateInfo info = ((JunkEngineUpdateInfo)engine.getResultSupplier().create()).update(engine.status, engine.progress.get(),
                		engine.totalSize.get(),
                        engine.checkedSize.get(),
                        rubbish_size,
                		engine.processSize.get(),//PROCESS SF中memory 垃圾值
                		engine.processCheckedSize.get(),//PROCESS RECOMMENDED RUBBISH
                		engine.processCleanedSize.get(),
                		engine.sysCacheSize.get(),
                		engine.sysCacheCheckedSize.get(),
                		engine.sysCacheCleanedSize.get());
                // The counter snapshot is posted before message 16, which carries the cleaned
                // model.
                engine.handler.sendMessage(engine.handler.obtainMessage(1000000001, 0, 0, info));
                engine.handler.sendMessage(engine.handler.obtainMessage(16, 0, 0, model));
            }
        }
    }

    @Override
    public void onFinish(int code, Object data) {
    	engine.processFinished = true;
        // ProcessCallback uses the same statusNotified flag and statusLock. Whichever of the two
        // finishes first while running reports its status, and the other then skips.
        synchronized (engine.statusLock) {
            if (!engine.statusNotified && engine.running) //如果结束还没有通知过，并且正在进行中。
            {
            	engine.notifyStatus(JunkEngine.EM_ENGINE_STATUS.CLEANING);
            	engine.statusNotified = true;
            }
        }
    }

}
