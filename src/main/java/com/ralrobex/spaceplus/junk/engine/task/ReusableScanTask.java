package com.ralrobex.spaceplus.junk.engine.task;

import android.os.SystemClock;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.task.BaseTask;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

/**
 * A scan task whose results stay valid for a while. Run again after a complete run, it does not
 * scan: the engine still holds what it found, so it only sends its end event again.
 */
public abstract class ReusableScanTask extends BaseTask {
    private volatile long finishedAt;

    @Override
    public final boolean execute(TaskScheduler scheduler) {
        if (finishedAt > 0) {
            sendEnd();
            return true;
        }
        boolean done = scan(scheduler);
        if (scheduler == null || !scheduler.isStopped()) {
            finishedAt = SystemClock.uptimeMillis();
        }
        return done;
    }

    /**
     * Uptime of the end of the last complete run, 0 before one.
     */
    public long getFinishedAt() {
        return finishedAt;
    }

    /**
     * Whether the next execute scans for real (and so replaces what the engine holds).
     */
    public boolean isFresh() {
        return finishedAt == 0;
    }

    /**
     * The data types a fresh run produces.
     */
    public abstract EM_JUNK_DATA_TYPE[] getDataTypes();

    protected abstract boolean scan(TaskScheduler scheduler);

    /**
     * Sends the task's end event.
     */
    protected abstract void sendEnd();

    protected final void send(int what, int arg1, int arg2, Object obj) {
        EventListener target = listener;
        if (target != null) {
            target.onEvent(what, arg1, arg2, obj);
        }
    }

    protected static boolean stopped(TaskScheduler scheduler) {
        return scheduler != null && scheduler.isStopped();
    }
}
