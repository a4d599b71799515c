/*
 * Relays events from the APK file scan to the engine. Found APK models, file items and child
 * updates are reposted as messages to engine.messageHandler, so they are applied on its looper.
 * Status text goes straight to junkData. Events 7, 6 and -1 start, step and finish this callback's
 * own TimedScanner, and -1 also queues message 25, which the handler turns into onApkScanFinished
 * and a possible overall finish.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsBase;
import com.ralrobex.spaceplus.junk.engine.TimedScanner;
import com.ralrobex.spaceplus.junk.engine.task.ApkFileScanTask;

class ApkScanCallback implements EventListener {

    final JunkEngineImpl engine;


    /**
     * Progress timer owned by this callback alone: started by event 7, stepped by event 6 and
     * finished by event -1.
     */
    private TimedScanner scanTask;

    ApkScanCallback(JunkEngineImpl engine) {
        this.engine = engine;
        scanTask = new TimedScanner(new EngineCallback(engine), 0);
    }

    @Override
    public void onEvent(int message, int arg1, int arg2, Object object) {
        switch (message) {
            case -1:
                AnalyticsBase.onTaskEnd(ApkFileScanTask.class);
                scanTask.finish();

                engine.messageHandler.sendEmptyMessage(25);

                break;

            case 4:
                engine.junkData.updateStatus(JunkRequest.EM_JUNK_DATA_TYPE.APKFILE, (String) object);
                break;

            case 5:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                            24, object));
                }

                break;

            case 6:

                scanTask.step();

                break;

            case 7:

                scanTask.start(engine.scanDelay, 2000, true);
                break;

            case 8:
                if (!engine.cancelled) {
                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                            8, arg1, arg2, object));
                }
                break;

            case 9:

                // Not gated on cancelled here, but the handler's case 9 checks cancelled before
                // updating children, so a cancelled engine still ignores it.
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(
                        9, arg1, arg2, object));

                break;

            default:
                break;
        }
    }
}
