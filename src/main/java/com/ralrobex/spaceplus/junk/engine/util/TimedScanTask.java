/*
 * Stop signal for a scan: call start, let the scan poll isStopped, then call cancel. It reports
 * stopped once running time, minus paused time collected by an ElapsedTimer registered with the
 * scheduler, passes timeoutMillis, or whenever the scheduler itself is stopped. cancel unregisters
 * the timer and tells whether the timeout fired.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import android.os.SystemClock;

import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.JunkScanTask;

public class TimedScanTask implements JunkScanTask {
    private boolean timedOut = false;
    private long startTime = 0;
    private int scheduleId = -1;
    private ElapsedTimer elapsedTimer = null;
    private int checkCount = 0;
    private TaskScheduler scheduler;
    private final int checkInterval;
    public final long timeoutMillis;

    public TimedScanTask(TaskScheduler scheduler, long timeoutMillis, int checkInterval) {
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
        this.checkInterval = checkInterval;
    }

    // 超时（不计暂停时间）或调度器停止时返回 true
    @Override
    public boolean isStopped() {
        if (timedOut) {
            return true;
        }
        // The clock is read only on every (checkInterval + 1)th poll and never before start.
        // Example: started at 1000 with 5000 paused, a poll at 67000 gives 61000 > 60000, so it
        // times out and stays stopped.
        if (startTime > 0 && ((++checkCount) > checkInterval)) {
            checkCount = 0;
            long timeElapsed = elapsedTimer != null ? elapsedTimer.getElapsed() : 0;
            if (SystemClock.uptimeMillis() - startTime - timeElapsed > timeoutMillis) {
                timedOut = true;
                return true;
            }
        }
        return scheduler == null ? false : scheduler.isStopped();
    }

    public long start() {
        if (scheduler != null) {
            elapsedTimer = new ElapsedTimer();
            scheduleId = scheduler.registerCallback(elapsedTimer);
        }
        startTime = SystemClock.uptimeMillis();
        return startTime;
    }

    public boolean cancel() {
        if (scheduler != null) {
            int tmpId = scheduleId;
            scheduleId = -1;
            scheduler.unregisterCallback(tmpId);
        }
        return timedOut;
    }

}
