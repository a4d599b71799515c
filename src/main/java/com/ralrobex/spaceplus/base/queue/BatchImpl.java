/*
 * Mutable holder behind Batch: time starts at 0 and the queue at null until setQueue is called, so
 * getQueue returns null before that.
 */
package com.ralrobex.spaceplus.base.queue;

import java.util.Queue;

/**
 * StatsQueue的一个Batch
 */
class BatchImpl implements Batch {
    private long time = 0L;
    private Queue<QueueItem> queue = null;

    public void setQueue(Queue<QueueItem> queue) {
        this.queue = queue;
    }

    @Override
    public Queue<QueueItem> getQueue() {
        return queue;
    }
    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public long getTime() {
        return time;
    }
}
