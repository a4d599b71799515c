package com.ralrobex.spaceplus.base.queue;

import android.util.SparseArray;

import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a few worker threads (QueueWorker). Each added task gets a queue of its own; the
 * queues are taken in priority order (higher first, equal priorities in the order added). When the
 * last worker ends, the listener hears how many tasks ran. Cancelling stops the tasks (isStopped)
 * and hands the ones not yet run to the listener.
 */
public class QueueManager implements TaskScheduler {
    private static final String TAG = QueueManager.class.getSimpleName();

    /** Guards the queue list and running; QueueWorker takes it. */
    final Semaphore semaphore = new Semaphore(1);

    /** Cleared by a worker while it works, set again when it ends. */
    volatile boolean running = true;

    final CancelSignal cancelSignal = new CancelSignal();

    private final int workers;
    private final QueueListener listener;
    private final List<Queue<QueueItem>> queues = new ArrayList<>();
    private int nextIndex;
    private final AtomicInteger liveWorkers = new AtomicInteger();
    private final AtomicInteger executed = new AtomicInteger();
    private final SparseArray<TimerCallback> callbacks = new SparseArray<>();
    private int nextCallbackId = 1;

    /** Whether the run was cancelled. */
    static final class CancelSignal {
        private volatile boolean cancelled;

        boolean isCancelled() {
            return cancelled;
        }

        void cancel() {
            cancelled = true;
        }
    }

    public QueueManager(int workers, QueueListener listener) {
        this.workers = Math.max(1, workers);
        this.listener = listener;
    }

    QueueListener getListener() {
        return listener;
    }

    /** Adds a task in a queue of its own, after the queues of higher or equal priority. */
    public void add(StatsEvent event) {
        Queue<QueueItem> queue = new LinkedList<>();
        queue.add(new QueueItem(event, event.getPriority()));
        semaphore.acquireUninterruptibly();
        try {
            int at = queues.size();
            for (int i = nextIndex; i < queues.size(); i++) {
                QueueItem head = queues.get(i).peek();
                if (head != null && head.priority < event.getPriority()) {
                    at = i;
                    break;
                }
            }
            queues.add(Math.max(at, nextIndex), queue);
        } finally {
            semaphore.release();
        }
    }

    /** The next queue no worker took yet, or null. Called with the semaphore held. */
    Queue<QueueItem> nextQueue() {
        if (nextIndex < queues.size()) {
            return queues.get(nextIndex++);
        }
        return null;
    }

    /** Runs the batch's items in order until the run is cancelled. */
    void submit(Batch batch) {
        Queue<QueueItem> queue = batch.getQueue();
        batch.setTime(System.currentTimeMillis());
        QueueItem item = queue.peek();
        while (item != null && !cancelSignal.isCancelled()) {
            queue.poll();
            item.sent = true;
            try {
                execute(item.item);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
            executed.incrementAndGet();
            item = queue.peek();
        }
    }

    protected boolean execute(StatsEvent event) {
        return event.execute(this);
    }

    /** A worker ended; the last one tells the listener how many tasks ran. */
    void check(int state, QueueListener l) {
        if (liveWorkers.decrementAndGet() == 0 && l != null) {
            l.onProgress(executed.get(), state);
        }
    }

    /** Starts the workers. */
    public void start() {
        liveWorkers.set(workers);
        for (int i = 0; i < workers; i++) {
            QueueWorker worker = new QueueWorker(this);
            worker.setName("queue-worker-" + i);
            worker.start();
        }
        for (TimerCallback callback : callbacks()) {
            callback.onStart();
        }
    }

    public void cancel() {
        cancelSignal.cancel();
        for (TimerCallback callback : callbacks()) {
            callback.onCancel();
        }
    }

    public void pause() {
        for (TimerCallback callback : callbacks()) {
            callback.onPause(0);
        }
    }

    public void resume() {
        for (TimerCallback callback : callbacks()) {
            callback.onResume();
        }
    }

    @Override
    public boolean isStopped() {
        return cancelSignal.isCancelled();
    }

    @Override
    public synchronized int registerCallback(TimerCallback callback) {
        int id = nextCallbackId++;
        callbacks.put(id, callback);
        return id;
    }

    @Override
    public synchronized void unregisterCallback(int id) {
        callbacks.remove(id);
    }

    private synchronized List<TimerCallback> callbacks() {
        List<TimerCallback> list = new ArrayList<>(callbacks.size());
        for (int i = 0; i < callbacks.size(); i++) {
            list.add(callbacks.valueAt(i));
        }
        return list;
    }
}
