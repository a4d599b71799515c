package com.ralrobex.spaceplus.junk.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the steps of a cache query: look the items up (runQuery), scan the ones answered on the
 * device (scanAll), then hand all of them on (processResults). In async mode a query that is not
 * synchronous runs on the worker's own thread; otherwise on the caller's.
 */
public abstract class BaseQueryWorker<Item, Cb> {
    protected final Context context;
    private final boolean async;
    private ExecutorService executor;
    private volatile boolean stopped = false;
    protected TaskQueue taskQueue;

    protected BaseQueryWorker(Context context, boolean async) {
        this.context = context;
        this.async = async;
    }

    public void setTaskQueue(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
        stopped = false;
    }

    public synchronized void stop() {
        stopped = true;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * @param dryrun only look up, scan nothing on the storage
     */
    public boolean query(final Collection<Item> items, final Cb callback, boolean sync, final boolean dryrun,
                         final int sequence) {
        if (stopped || items == null || items.isEmpty()) {
            return false;
        }
        if (async && !sync) {
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runSteps(items, callback, dryrun, sequence);
                    }
                });
            }
            return true;
        }
        return runSteps(items, callback, dryrun, sequence);
    }

    private boolean runSteps(Collection<Item> items, Cb callback, boolean dryrun, int sequence) {
        if (stopped || isCancelled(callback)) {
            return false;
        }
        boolean success = runQuery(sequence, items, callback);
        if (stopped || isCancelled(callback)) {
            return false;
        }
        List<Item> pending = new ArrayList<Item>();
        for (Item item : items) {
            if (isPending(item, callback)) {
                pending.add(item);
            }
        }
        if (!dryrun && !pending.isEmpty()) {
            scanAll(sequence, pending, callback);
        }
        if (stopped || isCancelled(callback)) {
            return false;
        }
        processResults(items, callback, success, sequence, dryrun ? 1 : 0, 0);
        return success;
    }

    protected abstract boolean runQuery(int queryId, Collection<Item> queryItems, Cb callback);

    protected abstract boolean scanAll(int queryId, Collection<Item> queryItems, Cb callback);

    protected abstract boolean isPending(Item item, Cb sink);

    protected abstract void processResults(Collection<Item> group, Cb sink, boolean success, int sequence,
                                           int avoidDirectScan, int reexamined);

    protected abstract boolean isCancelled(Cb sink);
}
