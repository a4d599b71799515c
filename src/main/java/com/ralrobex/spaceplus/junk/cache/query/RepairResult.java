package com.ralrobex.spaceplus.junk.cache.query;

import com.ralrobex.spaceplus.junk.cache.TaskQueue;

import java.util.Collection;

import space.junk.cache.CacheQueryItem;
import space.junk.cache.QueryCallback;

/**
 * Delivers the items whose rules went to matching (RepairWorker) once the matching is done, under
 * the id of the query they belong to.
 */
final class RepairResult {
    final TaskQueue taskQueue;
    final QueryCallback callback;
    final int queryId;
    final Collection<CacheQueryItem> items;
    final boolean sync;
    private boolean delivered = false;

    RepairResult(TaskQueue taskQueue, QueryCallback callback, int queryId, Collection<CacheQueryItem> items, boolean sync) {
        this.taskQueue = taskQueue;
        this.callback = callback;
        this.queryId = queryId;
        this.items = items;
        this.sync = sync;
    }

    /**
     * Posts the items once; repairId is the matching's own sequence, only logged by callers.
     */
    synchronized void deliver(int repairId, Object extra, boolean sync) {
        if (delivered) {
            return;
        }
        delivered = true;
        CacheQueryManager.postTask(taskQueue, callback, items, this.sync || sync, queryId);
    }
}
