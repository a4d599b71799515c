/*
 * Turns a finished queue task into the handler message that marks its junk category done, chosen
 * by the task's class: for example, an SdCardCacheScanTask yields 5 and a BigFileScanTask yields
 * 105. Progress reports are ignored, and a null event or an event of any other class sends
 * nothing.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.QueueListener;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.junk.engine.task.ApkFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask;
import com.ralrobex.spaceplus.junk.engine.task.BigFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.ScreenShotsCompressScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.UselessThumbnailScanTask;

class TaskFinishListener implements QueueListener {

    final JunkEngineImpl engine;

    TaskFinishListener(JunkEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onStatsEvent(StatsEvent event) {
        if (event != null) {
            // The instanceof tests run in order and stop at the first match, so an event that is
            // an instance of several listed classes only produces the first one's message.
            if (event instanceof SdCardCacheScanTask) {
                engine.messageHandler.sendEmptyMessage(5);
            } else if (event instanceof AppLeftoverScanTask) {
                engine.messageHandler.sendEmptyMessage(6);
            } else if (event instanceof UselessThumbnailScanTask) {
                engine.messageHandler.sendEmptyMessage(32);
            } else if (event instanceof SysCacheScanTask) {
                engine.messageHandler.sendEmptyMessage(4);
            } else if (event instanceof ApkFileScanTask) {
                engine.messageHandler.sendEmptyMessage(25);
            } else if (event instanceof BigFileScanTask) {
                engine.messageHandler.sendEmptyMessage(105);
            } else if (event instanceof ScreenShotsCompressScanTask) {
                // ScreenShotsCompressScanTask reports through 119, the same message the handler
                // uses for onMediaScanFinished.
                engine.messageHandler.sendEmptyMessage(119);
            }
        }
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
