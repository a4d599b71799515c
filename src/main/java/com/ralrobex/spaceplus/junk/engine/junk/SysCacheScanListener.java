package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.task.SysCacheScanTask;

/**
 * Relays a new system cache task's events to the engine handler: 0 end (4), 1 status (120),
 * 2 start with the package count (122), 3 step (121), 4 a cache item (7).
 */
class SysCacheScanListener implements EventListener {
    final JunkEngineImpl engine;

    SysCacheScanListener(JunkEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case SysCacheScanTask.EVENT_END:
                engine.messageHandler.sendEmptyMessage(4);
                break;
            case SysCacheScanTask.EVENT_STATUS:
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(120, obj));
                break;
            case SysCacheScanTask.EVENT_START:
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(122, arg1, 0));
                break;
            case SysCacheScanTask.EVENT_STEP:
                engine.messageHandler.sendEmptyMessage(121);
                break;
            case SysCacheScanTask.EVENT_ITEM:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(7, obj));
                }
                break;
            default:
                break;
        }
    }
}
