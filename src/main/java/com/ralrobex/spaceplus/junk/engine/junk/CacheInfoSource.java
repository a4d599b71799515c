/*
 * Hands out queued junk items, one per call, each taken from the caller's queue with poll and so
 * removed from it. Once the queue is empty the call returns null, and in debug builds every call
 * is logged.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.task.CacheInfoSupplier;
import com.ralrobex.spaceplus.junk.engine.task.JunkTaskLog;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.Queue;

class CacheInfoSource implements CacheInfoSupplier {
    final JunkEngineImpl engine;
    final Queue queue;
    CacheInfoSource( JunkEngineImpl junkengineimpl, Queue queue)
    {
        engine = junkengineimpl;
        this.queue = queue;
    }

    @Override
    public JunkItem nextCacheInfo()
    {
        if (BuildInfo.isDebug())
            NLog.d(JunkTaskLog.TAG, "getNextCacheInfo ");
        return (JunkItem)queue.poll();
    }
}
