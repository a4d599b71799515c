/*
 * Delivers one batch of query results to a callback when the task queue runs it.
 */
package com.ralrobex.spaceplus.junk.cache.query;

import java.util.Collection;

import space.junk.cache.QueryCallback;

final class QueryRunnable implements Runnable {
    final QueryCallback callback;
    final Collection items;
    /**
     * Holds the sync flag passed in by CacheQueryManager.postTask.
     */
    final boolean isRecursive;
    final int queryId;

    QueryRunnable(QueryCallback callback, int queryId, Collection items, boolean isRecursive) {
        this.callback = callback;
        this.queryId = queryId;
        this.items = items;
        this.isRecursive = isRecursive;
    }

    @Override
    public void run() {
        callback.onQueryResult(queryId, items, isRecursive);
    }
}
