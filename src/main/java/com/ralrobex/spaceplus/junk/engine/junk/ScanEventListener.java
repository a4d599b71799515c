/*
 * Turns task events into messages on the owning starter's engine message handler. Event id 0
 * becomes an empty message with what 4, and event id 1 becomes message 120 carrying the event
 * object. Other ids are dropped, and arg1 and arg2 are never read.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralsadex.framework.log.NLog;

class ScanEventListener implements EventListener{
    /**
     * Only the engine's message handler is used; the starter is just the route to it.
     */
    final ScanStarter owner;

    ScanEventListener(ScanStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int msgid, int arg1, int arg2, Object obj) {
        switch (msgid) {
            case 0:
                // scan finished
                NLog.i(JunkEngineImpl.TAG,
                        " JunkDataManager.CACHEDATASCANTASK_MSG_FINISH ");
                owner.engine.messageHandler.sendEmptyMessage(4);
                break;
            case 1:
                // forward the scanned path to the main handler
                NLog.i(JunkEngineImpl.TAG,
                        " JunkDataManager.CACHEDATASCANTASK_MSG_PATH ");
                owner.engine.messageHandler.sendMessage(owner.engine.messageHandler.obtainMessage(
                        120, obj));
                break;
            default:
                break;
        }
    }
}
