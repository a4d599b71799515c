/*
 * Translates events from a scan whose items the handler stores as MediaFiles. Event 1 starts a
 * private TimedScanner with a fixed total of 300, and event 3 reposts each item as message 123
 * unless the engine is cancelled. Event 2 steps and finishes the timer, then queues message 119,
 * which the handler records as onMediaScanFinished.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.TimedScanner;

class SysCacheScanCallback implements EventListener {

    final JunkEngineImpl engine;


    private TimedScanner scanTask;

    SysCacheScanCallback(JunkEngineImpl engine) {
        this.engine = engine;
        scanTask = new TimedScanner(new EngineCallback(engine), 0);
    }

    @Override
    public void onEvent(int message, int arg1, int arg2, Object object) {

        switch (message) {
            case 1: {

                scanTask.start(engine.scanDelay, 300, true);
                scanTask.setTotal(300);
            }
            break;

            case 2: {

                scanTask.step();
                scanTask.finish();

                engine.messageHandler.sendEmptyMessage(119);
            }
            break;

            case 3:

                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                            123, object));
                }

                break;

            default:
                break;
        }
    }
}
