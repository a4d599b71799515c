/*
 * Receives the process memory scan and feeds its results into the junk engine. Progress events
 * post each package name and move engine progress forward on a level and time schedule. A finish
 * with code 1 filters the ProcessModel list and adds the sizes of kept models to the shared and
 * process counters. It then stores those models in engine.processList, posts a snapshot and
 * message 3, and reports the SCANNING status once under statusLock. onScanStart clears
 * processFinished, which the finish path sets again; CleanCallback shares that flag.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import android.os.SystemClock;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralrobex.spaceplus.boost.engine.callback.CpuCleanRequest;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;

/**
 * description: ProcessCallback<br/>
 */
class ProcessCallback implements CpuCleanRequest {
	final JunkEngineWrapper engine ;
	/**
	 * Grows by 1 MB per progress event while the scan runs, and stops growing once it reaches
	 * sizeLimit (5 MB).
	 */
	long accumulatedSize = 0;
    final long sizeLimit = 5 * 1024 * 1024;
    /**
     * uptimeMillis of the last progress step taken while progress is between 56 and 89. It spaces
     * those steps apart.
     */
    long lastUpdateTime = 0;
    ProcessCallback(JunkEngineWrapper engine) {
    	this.engine = engine;
    }

    @Override
    public void onScanStart(int code) {
        engine.processFinished = false;
    }

    @Override
    public void onScanResult(int code, Object data) {
    }

    @Override
    public void onScanFinish(int code, Object data) {
        // Only code 1 is handled; any other code does nothing, not even an error report.
        if (code == 1) {
        	com.ralrobex.spaceplus.base.utils.analytics.AnalyticsBase.onTaskEnd(CpuCleanTask.class);
            engine.processFinished = true;
            // A finish that arrives while running, with progress still below 100, calls
            // updateProgress(100, 100).
            if (engine.running) {
                if (engine.progress.get() < 100) {
                	engine.updateProgress(100, 100);
                }
            }
            if (data != null && data instanceof ProcessResultProvider) {
                ProcessResultProvider result = (ProcessResultProvider) data;
                // processList is created lazily on first use. Adds below synchronize on the list
                // object itself.
                if (null == engine.processList) {
                	engine.processList = new ArrayList<ProcessModel>();
                }

                for (ProcessModel model : result.getProcessList()) {
                    NLog.d(JunkEngineWrapper.TAG, model.toString());
                    if(!model.alwaysFilter){
                    }
                    // A model counts only when it is not always filtered and its memory size
                    // exceeds 10.24, so an integer size must be at least 11.
                    if (!model.alwaysFilter && model.getMemorySize() > 10.24) {
                        // A system process is always kept. Otherwise its type must be both
                        // unprotected and cleanable. Example: a non-system type that is cleanable
                        // but protected is dropped, because the negated OR is then false.
                        int process_type = ProcessManager.getInstance().getProcessType(model.getPackageName());
                        //系统进程，或未受保护且可清理的进程才计入
                        if(model.isSystem()||
                                !(BoostFilterUtil.isProtected(process_type)||!BoostFilterUtil.isCleanable(process_type))){
                            // Kept sizes enter totalSize and processSize, and checked ones also
                            // enter checkedSize and processCheckedSize. CleanCallback subtracts
                            // them again as models are cleaned.
                            long size = model.getMemorySize();
                            engine.totalSize.addAndGet(size);
                            engine.processSize.addAndGet(size);
                            if (model.isChecked()) {
                            	engine.checkedSize.addAndGet(size);
                            	engine.processCheckedSize.addAndGet(size);
                            }
                            synchronized (engine.processList) {
                                engine.processList.add(model);
                            }
                        }
                    }
                }


                // The snapshot and message 3 go out only while scanItems is non-null, but the list
                // and counters above are updated regardless.
                if (engine.scanItems != null) {
                    JunkEngineUpdateInfo info = ((JunkEngineUpdateInfo)engine.getResultSupplier().create()).update(engine.status, engine.progress.get(),
                    		engine.totalSize.get(),//SF中显示的垃圾总量
                            engine.checkedSize.get(),//RECOMMENDED RUBBISH 选中的大小
                            engine.cleanedSize.get(),//已经回收大小
                    		engine.processSize.get(),//PROCESS SF中memory 垃圾值
                    		engine.processCheckedSize.get(),//PROCESS RECOMMENDED RUBBISH chosed size
                    		engine.processCleanedSize.get(),
                    		engine.sysCacheSize.get(),
                            engine.sysCacheCheckedSize.get(),
                            engine.sysCacheCleanedSize.get());
                    engine.handler.sendMessage(engine.handler.obtainMessage(1000000001, 0, 0, info));
                    engine.handler.sendMessage(engine.handler.obtainMessage(3, 0, 0, null));
                }

                // Shares statusNotified and statusLock with CleanCallback, so only the first of
                // the two to finish while running reports a status.
                synchronized (engine.statusLock) {
                    if (!engine.statusNotified && engine.running) { //如果扫描结束还没有通知过，并且正在扫描中
                    	engine.notifyStatus(JunkEngine.EM_ENGINE_STATUS.SCANNING);
                    	engine.statusNotified = true;
                    }
                }
            } else {
                // Data that is not a ProcessResultProvider, including null, goes to onScanError,
                // which reports the CpuCleanTask class name.
                onScanError(code);
            }

        }
    }

    @Override
    public void onScanProgress(int code, Object data) {
        if (code == 1) { // 回调过来每个进程信息
            if (data != null && data instanceof ProcessModel) { //得到的数据是ProcessModel类型
                ProcessModel obj = (ProcessModel) data; //类型转换
                if (engine.scanItems != null) {
                    //扫描过程中获取到数据
                    engine.handler.sendMessage(engine.handler.obtainMessage(0, 0, 0, obj.getPackageName()));
                    // accumulatedSize grows only while scanItems is non-null and processFinished
                    // is false.
                    if (!engine.processFinished) {
                        if (accumulatedSize < sizeLimit) {//最多累计5M，每次加1M
                            accumulatedSize += 1024 * 1024;
                        }
                    }
                }

                //按时间间隔更新进度
                if (engine.running) {
                    long curMills = SystemClock.uptimeMillis();
                    // At or below 55, each event calls updateProgress(5, 100). Between 56 and 89,
                    // it calls updateProgress(10, 100) only if more than 2 ms of uptime have
                    // passed since the last such call. At 90 or above, nothing happens here.
                    // Example: progress 60 with 5 ms elapsed takes the second step.
                    if (engine.progress.get() <= 55) {
                    	engine.updateProgress(5, 100);
                    } else if (engine.progress.get() < 90) {
                        if (curMills - lastUpdateTime > 2)
                        {
                            lastUpdateTime = curMills;
                            engine.updateProgress(10, 100);
                        }
                    }
                }
            }
        }
    }

    public void onScanError(int code) {
        com.ralrobex.spaceplus.util.ErrorReporter.report(CpuCleanTask.class.getName());
    }

}
