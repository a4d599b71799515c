package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsBase;
import com.ralrobex.spaceplus.junk.engine.TimedScanner;
import com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask;

/**
 * Relays a new leftover task's events: 1 status, 2 end (6), 4 progress, 6 items (8), 7 updates
 * (9), and 8 big leftovers to the big file listener.
 */
class AppLeftoverScanCallback implements EventListener {
    final JunkEngineImpl engine;
    final EventListener bigFileListener;
    private final TimedScanner progress;

    AppLeftoverScanCallback(JunkEngineImpl engine, EventListener bigFileListener) {
        this.engine = engine;
        this.bigFileListener = bigFileListener;
        progress = new TimedScanner(new EngineCallback(engine), 0);
    }

    /**
     * Starts the progress ticker worth weight units.
     */
    void start(int weight) {
        progress.start(engine.scanDelay, weight, true);
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case AppLeftoverScanTask.EVENT_FOUND:
                if (obj instanceof String) {
                    engine.junkData.updateStatus(JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER, (String) obj);
                }
                break;
            case AppLeftoverScanTask.EVENT_END:
                AnalyticsBase.onTaskEnd(AppLeftoverScanTask.class);
                progress.finish();
                engine.messageHandler.sendEmptyMessage(6);
                break;
            case 4:
                progress.step();
                break;
            case AppLeftoverScanTask.EVENT_ITEM:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(8, arg1, arg2, obj));
                }
                break;
            case 7:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(9, arg1, arg2, obj));
                }
                break;
            case AppLeftoverScanTask.EVENT_BIG_ITEM:
                if (bigFileListener != null) {
                    bigFileListener.onEvent(6, arg1, arg2, obj);
                }
                break;
            default:
                break;
        }
    }
}
