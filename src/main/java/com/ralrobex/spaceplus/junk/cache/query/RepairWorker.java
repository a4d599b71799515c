package com.ralrobex.spaceplus.junk.cache.query;

import android.content.Context;

import com.ralrobex.spaceplus.junk.cache.TaskQueue;

import java.io.File;
import java.util.Collection;

import space.junk.cache.CachePathItem;

/**
 * Confirms the path items the rules matched: a rule whose path is on the storage now counts as
 * confirmed (query status 3), the others as looked up (1). The manager then saves and delivers
 * them.
 */
class RepairWorker {
    final CacheQueryManager owner;
    final Context context;
    private TaskQueue taskQueue;
    private volatile boolean stopped = false;

    RepairWorker(CacheQueryManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    void setTaskQueue(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
        stopped = false;
    }

    void stop() {
        stopped = true;
    }

    /**
     * @param matchNow confirm now (otherwise the items are only re-examined)
     */
    boolean query(Collection<CachePathItem> items, RepairResult result, boolean matchNow, boolean isSync, int sequence) {
        if (stopped) {
            return false;
        }
        for (CachePathItem item : items) {
            boolean present = item.path != null && new File(item.path).exists();
            item.queryStatus = present ? 3 : 1;
        }
        owner.checkItems(items, result.callback);
        owner.processRepairResults(items, result, isSync, sequence, matchNow ? 0 : 1, matchNow ? 0 : 1);
        return true;
    }
}
