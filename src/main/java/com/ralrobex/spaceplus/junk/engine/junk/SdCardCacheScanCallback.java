/*
 * Relays SD card cache scan events to the engine and to an optional outer listener. Found
 * JunkItems are reposted as handler message 7, which adds them to junkData, while status text goes
 * to junkData directly. Events 5 and 6 drive a private TimedScanner. Event 1 notifies the outer
 * listener, finishes the timer and queues message 5 so the handler records the SD cache scan as
 * finished.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsBase;
import com.ralrobex.spaceplus.junk.engine.TimedScanner;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

class SdCardCacheScanCallback implements EventListener {

    final JunkEngineImpl engine;

    /**
     * Outer listener; when null, events 1 and 6 are simply not forwarded.
     */
    final EventListener callback;

    private TimedScanner scanTask;

    SdCardCacheScanCallback(JunkEngineImpl engine, EventListener callback) {
        this.engine = engine;
        this.callback = callback;
        scanTask = new TimedScanner(new EngineCallback(engine), 0);
    }

    @Override
    public void onEvent(final int message, final int arg1, final int arg2, final Object object) {
        if (BuildInfo.isDebug()) {
            NLog.i(JunkEngineImpl.TAG, "sdCacheScanTask callbackMessage" + message);
        }

        switch (message) {
            case 1:
                AnalyticsBase.onTaskEnd(SdCardCacheScanTask.class);
                // The outer listener hears of the finish before the timer stops and before the
                // handler is asked to mark the SD cache category done.
                if (callback != null) {
                    NLog.d(JunkEngineImpl.TAG, "onScanEngineFinish");
                    callback.onEvent(1, arg1, arg2, object);
                }

                scanTask.finish();

                engine.messageHandler.sendEmptyMessage(5);
                NLog.i(JunkEngineImpl.TAG, "push--SdCardCacheScanTask0--end");
                break;

            case 2:
                engine.junkData.updateStatus(JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE, (String) object);
                break;

            case 3: {
                if (!engine.cancelled) {
                    JunkItem item = (JunkItem) object;

                    // large level-2 items of type 2 (10 MB and up) are also passed on to the callback
                    if (item.getLevel() == 2
                            && item.getType() == 2
                            && item.getSize() >= 10485760L) {
                        // 10485760 is 10 × 1024 × 1024, so a 12 MB item qualifies and a 9 MB one
                        // does not; either way the item still goes to the handler as message 7.
                        if (callback != null) {
                            callback.onEvent(6, arg1, arg2, object);
                        }

                        engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                                7, object));
                    } else {
                        engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                                7, object));
                    }
                }

            }
            break;

            case 5:
                // Unlike the APK and system cache timers, this one uses 3600 and takes its total
                // from the event's arg1.
                scanTask.start(engine.scanDelay, 3600, true);
                scanTask.setTotal(arg1);

                break;

            case 6:
                scanTask.step();

                break;

            case 7:
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(31, object));
                break;

            default:
                break;
        }
    }
}
