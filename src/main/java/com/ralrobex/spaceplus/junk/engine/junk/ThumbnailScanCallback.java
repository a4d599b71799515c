/*
 * Relays useless-thumbnail scan events to the engine. Status text is written to junkData, and
 * found files and child updates are reposted as handler messages 8 and 9 unless the engine is
 * cancelled. Event 2 finishes the private TimedScanner and queues message 32 so the handler marks
 * the thumbnail scan finished.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsBase;
import com.ralrobex.spaceplus.junk.engine.TimedScanner;
import com.ralrobex.spaceplus.junk.engine.task.UselessThumbnailScanTask;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

class ThumbnailScanCallback implements EventListener {

    final JunkEngineImpl engine;

    private TimedScanner scanTask;

    ThumbnailScanCallback(JunkEngineImpl engine) {
        this.engine = engine;
        scanTask = new TimedScanner(new EngineCallback(engine), 0);
    }

    @Override
    public void onEvent(int message, int arg1, int arg2, Object object) {
        if (BuildInfo.isDebug()) {
            NLog.i(JunkEngineImpl.TAG, "thumbnailScanTask %d", message);
        }

        switch (message) {
            case 1:
                engine.junkData.updateStatus(JunkRequest.EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL, (String) object);
                break;

            case 2:
                // The finish path is not gated on cancelled, so the category is still marked done
                // after a cancel and the overall finish check can run.
                AnalyticsBase.onTaskEnd(UselessThumbnailScanTask.class);
                scanTask.finish();
                engine.messageHandler.sendEmptyMessage(32);
                break;

            case 6:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(8, arg1, arg2, object));
                }
                break;

            case 7:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(9, arg1, arg2, object));
                }
                break;

            default:
                break;
        }
    }
}
