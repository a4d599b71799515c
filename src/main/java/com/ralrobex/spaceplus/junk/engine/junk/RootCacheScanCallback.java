/*
 * Feeds root cache scan results into engine.pathQueue. Each found PathInfo is offered as it
 * arrives. When the scan finishes, the RootCacheScanTask is told so and a PathInfo whose path is
 * "end" is appended after the real entries, so a reader of the queue can tell where they stop.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.task.RootCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.ScanCompleteListener;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

class RootCacheScanCallback implements ScanCompleteListener {

    final JunkEngineImpl engine;

    RootCacheScanCallback(JunkEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onScanFinished(boolean suspended) {
        if (BuildInfo.isDebug()) {
            NLog.i(JunkEngineImpl.TAG, "sdCacheScanTask RootCache");
        }

        if ((engine.rootCacheTask != null) && (engine.rootCacheTask instanceof RootCacheScanTask)) {
            RootCacheScanTask scanTask = (RootCacheScanTask) engine.rootCacheTask;
            scanTask.finishScan(suspended);
            // marks the end of the root cache paths in the queue
            PathInfo item = new PathInfo();
            item.setPath("end");
            // Queue failures are logged and swallowed so the callback does not throw back into the
            // scan task.
            try {
                engine.pathQueue.offer(item);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
        }
    }

    @Override
    public void onPathFound(PathInfo item) {
        try {
            engine.pathQueue.offer(item);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }
}
