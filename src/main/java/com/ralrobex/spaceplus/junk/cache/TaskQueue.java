package com.ralrobex.spaceplus.junk.cache;

import java.util.PriorityQueue;

import space.junk.cache.CountCallback;

/**
 * Hands query results to their callbacks in priority order (higher first, then in order of
 * posting). The tasks run on the thread that posts them, so a synchronous query has delivered
 * everything when it returns.
 */
public class TaskQueue {
    private static final class Entry implements Comparable<Entry> {
        final int priority;
        final long order;
        final Runnable task;

        Entry(int priority, long order, Runnable task) {
            this.priority = priority;
            this.order = order;
            this.task = task;
        }

        @Override
        public int compareTo(Entry other) {
            if (priority != other.priority) {
                return other.priority - priority;
            }
            return order < other.order ? -1 : (order == other.order ? 0 : 1);
        }
    }

    private final PriorityQueue<Entry> queue = new PriorityQueue<Entry>();
    private long posted = 0;
    private boolean draining = false;
    private final Object drainLock = new Object();

    public void post(int priority, Runnable task) {
        // One drain at a time: a post from another thread waits for the running drain, then runs
        // its own task, so a synchronous query has delivered its results when it returns.
        synchronized (drainLock) {
            synchronized (this) {
                queue.add(new Entry(priority, posted++, task));
                if (draining) {
                    // the running drain takes it
                    return;
                }
                draining = true;
            }
            try {
                while (true) {
                    Entry next;
                    synchronized (this) {
                        next = queue.poll();
                        if (next == null) {
                            draining = false;
                            return;
                        }
                    }
                    next.task.run();
                }
            } catch (RuntimeException e) {
                synchronized (this) {
                    draining = false;
                }
                throw e;
            }
        }
    }

    public synchronized void clear() {
        queue.clear();
    }

    /**
     * Reports how many result batches are still queued (not per package: a batch holds several).
     */
    public int count(long filterId, boolean groupByPackage, CountCallback callback) {
        int total;
        synchronized (this) {
            total = queue.size();
        }
        if (callback != null) {
            callback.onCount(null, total);
        }
        return total;
    }
}
