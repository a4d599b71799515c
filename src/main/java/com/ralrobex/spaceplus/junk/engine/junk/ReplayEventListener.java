package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;

/**
 * Listener of a task reused from an earlier scan: the engine still holds what it found, so only its
 * end matters, sent on as the finish code of its scan kind.
 */
class ReplayEventListener implements EventListener {
    final ScanStarter owner;
    private final int endEvent;
    private final int finishCode;

    ReplayEventListener(ScanStarter owner, int endEvent, int finishCode) {
        this.owner = owner;
        this.endEvent = endEvent;
        this.finishCode = finishCode;
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        if (what == endEvent) {
            owner.engine.messageHandler.sendEmptyMessage(finishCode);
        }
    }
}
