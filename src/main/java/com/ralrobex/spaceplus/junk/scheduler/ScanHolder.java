package com.ralrobex.spaceplus.junk.scheduler;

import com.ralrobex.spaceplus.base.queue.QueueListener;
import com.ralrobex.spaceplus.base.queue.QueueManager;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.queue.TimerCallback;
import com.ralrobex.spaceplus.junk.engine.util.TimedScanTask;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan tasks of one scan on a few worker threads. A task scheduled with a timeout sees
 * itself stopped once it has run that long (paused time not counted).
 */
public class ScanHolder extends QueueManager {
    private final List<StatsEvent> tasks = new ArrayList<StatsEvent>();
    private final Map<StatsEvent, Integer> timeouts = new IdentityHashMap<StatsEvent, Integer>();
    private final Relay relay;

    public ScanHolder(int workers) {
        this(workers, new Relay());
    }

    private ScanHolder(int workers, Relay relay) {
        super(workers, relay);
        this.relay = relay;
    }

    /**
     * Who hears of the tasks left when the holder is cancelled, and of its end; set before start.
     */
    public void setListener(QueueListener listener) {
        relay.target = listener;
    }

    /**
     * Queues the task; timeoutMs of Integer.MAX_VALUE means no limit.
     */
    public synchronized void schedule(StatsEvent task, int timeoutMs) {
        tasks.add(task);
        timeouts.put(task, timeoutMs);
        add(task);
    }

    public synchronized List<StatsEvent> getTasks() {
        return new ArrayList<StatsEvent>(tasks);
    }

    @Override
    protected boolean execute(StatsEvent task) {
        Integer timeout;
        synchronized (this) {
            timeout = timeouts.get(task);
        }
        if (timeout == null || timeout == Integer.MAX_VALUE) {
            return task.execute(this);
        }
        TimedScanTask deadline = new TimedScanTask(this, timeout, 0);
        deadline.start();
        try {
            return task.execute(new DeadlineScheduler(deadline));
        } finally {
            deadline.cancel();
        }
    }

    /**
     * The holder's listener, known only once the tasks are scheduled.
     */
    private static class Relay implements QueueListener {
        volatile QueueListener target;

        @Override
        public void onStatsEvent(StatsEvent event) {
            QueueListener listener = target;
            if (listener != null) {
                listener.onStatsEvent(event);
            }
        }

        @Override
        public void onProgress(int total, int state) {
            QueueListener listener = target;
            if (listener != null) {
                listener.onProgress(total, state);
            }
        }
    }

    /**
     * The holder as one task sees it: stopped also once the task's time is up.
     */
    private class DeadlineScheduler implements TaskScheduler {
        private final TimedScanTask deadline;

        DeadlineScheduler(TimedScanTask deadline) {
            this.deadline = deadline;
        }

        @Override
        public boolean isStopped() {
            return deadline.isStopped();
        }

        @Override
        public int registerCallback(TimerCallback callback) {
            return ScanHolder.this.registerCallback(callback);
        }

        @Override
        public void unregisterCallback(int id) {
            ScanHolder.this.unregisterCallback(id);
        }
    }
}
