package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.task.FileScanTask;

/**
 * Relays a FileScanTask's events to the engine handler: status to junkData, items as 8, updates
 * as 9 and the end as the task's finish code.
 */
class FileScanCallback implements EventListener {
    final JunkEngineImpl engine;
    final JunkRequest.EM_JUNK_DATA_TYPE type;
    final int finishCode;

    FileScanCallback(JunkEngineImpl engine, JunkRequest.EM_JUNK_DATA_TYPE type, int finishCode) {
        this.engine = engine;
        this.type = type;
        this.finishCode = finishCode;
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case FileScanTask.EVENT_STATUS:
                if (obj instanceof String) {
                    engine.junkData.updateStatus(type, (String) obj);
                }
                break;
            case FileScanTask.EVENT_END:
                engine.messageHandler.sendEmptyMessage(finishCode);
                break;
            case FileScanTask.EVENT_ITEM:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(8, arg1, arg2, obj));
                }
                break;
            case FileScanTask.EVENT_UPDATE:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(9, arg1, arg2, obj));
                }
                break;
            default:
                break;
        }
    }
}
