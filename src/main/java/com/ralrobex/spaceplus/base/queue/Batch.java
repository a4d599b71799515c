/*
 * Contract for a batch: a settable time and its queue of items.
 */
package com.ralrobex.spaceplus.base.queue;

import java.util.Queue;

/**
 * StatsQueue的一个Batch
 */
public interface Batch {
    void setTime(long time);
    long getTime();
    Queue<QueueItem> getQueue();
}
