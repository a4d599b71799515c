/*
 * Watches a queue's progress and, whenever a report has a total of 2, queues message 13, which the
 * handler treats as the end of cleaning; completed is not consulted.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.QueueListener;
import com.ralrobex.spaceplus.base.queue.StatsEvent;

class EngineStatusListener implements QueueListener {

    final JunkEngineImpl engine;

    EngineStatusListener(JunkEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onStatsEvent(StatsEvent event) {

    }

    @Override
    public void onProgress(int completed, int total) {
        if (2 == total) {
            engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                    13, 0, 0));
        }
    }
}
