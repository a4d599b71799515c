package com.ralrobex.spaceplus.base.queue;

/**
 * What a running task may ask of its scheduler.
 */
public interface TaskScheduler {
    /** Whether the tasks should stop (the run was cancelled). */
    boolean isStopped();

    /** @return the id to unregister the callback with. */
    int registerCallback(TimerCallback callback);

    void unregisterCallback(int id);
}
