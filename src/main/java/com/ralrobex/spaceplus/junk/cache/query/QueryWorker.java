/*
 * Binds the generic query worker to CacheQueryManager: each hook that BaseQueryWorker calls for
 * cloud lookup, local scanning, pending checks, result processing and cancellation is forwarded to
 * the owning manager.
 */
package com.ralrobex.spaceplus.junk.cache.query;

import android.content.Context;

import com.ralrobex.spaceplus.junk.cache.BaseQueryWorker;
import com.ralsadex.framework.log.NLog;

import java.util.Collection;

import space.junk.cache.CacheQueryItem;
import space.junk.cache.QueryCallback;

class QueryWorker extends BaseQueryWorker<CacheQueryItem, QueryCallback> {
    final CacheQueryManager owner;

    public QueryWorker(CacheQueryManager owner, Context context) {
        // The owner's asyncMode is read here, so the manager must set it before building this
        // worker.
        super(context, owner.asyncMode);
        this.owner = owner;
    }

    @Override
    protected boolean runQuery(int queryId, Collection<CacheQueryItem> queryItems, QueryCallback callback) {
        return owner.runQuery(queryId, queryItems, callback);
    }

    @Override
    protected boolean scanAll(int queryId, Collection<CacheQueryItem> queryItems, QueryCallback callback) {
        NLog.d("CCQ", "NQuery S");
        long then = System.currentTimeMillis();
        // The start time is taken but not used; the scan result comes straight from the owner's
        // runScan.
        return owner.runScan(queryItems, callback);
    }

    @Override
    protected boolean isPending(CacheQueryItem item, QueryCallback sink) {
        return owner.isPending(item, sink);
    }

    @Override
    protected void processResults(Collection<CacheQueryItem> group, QueryCallback sink, boolean success, int sequence, int avoidDirectScan, int reexamined) {
        // The flag named success arrives at processResults as its sync argument.
        owner.processResults(group, sink, success, sequence, avoidDirectScan, reexamined);
    }

    @Override
    protected boolean isCancelled(QueryCallback sink) {
        return owner.isCancelled(sink);
    }
}
