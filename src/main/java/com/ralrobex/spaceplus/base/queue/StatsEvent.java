package com.ralrobex.spaceplus.base.queue;

/**
 * A task QueueManager runs: it executes with its scheduler and reports to its listener. Tasks of
 * higher priority run first.
 */
public abstract class StatsEvent {
    protected EventListener listener;

    private int priority;

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public EventListener getListener() {
        return listener;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Does the task's work, stopping early once scheduler.isStopped().
     *
     * @return whether the task ran to its end.
     */
    public abstract boolean execute(TaskScheduler scheduler);

    public String getName() {
        return getClass().getSimpleName();
    }
}
