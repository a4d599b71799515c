/*
 * Background loop for ProcessCleaner: while its cooldown lasts, each pass under the shared lock
 * drops or restarts targets, clears the request flag and waits on the lock; on exit the finally
 * block resets the static thread reference and both lists, so the next enqueue starts a fresh
 * thread.
 */
package com.ralrobex.spaceplus.boost.onekey;

import com.ralsadex.framework.log.NLog;

class CleanThread extends Thread {
    final ProcessCleaner owner;
    private Object lock = null;

    public CleanThread(ProcessCleaner owner,Object lock) {
        super();
        this.owner = owner;
        this.lock = lock;
    }

    @Override
    public void run() {
        try {
            while (owner.isInCooldown()) {
                synchronized (lock) {
                    owner.removeRestartedTargets();
                    // Cleared after the pass, so an enqueue that lands during the wait makes the
                    // next pass skip its scan and wait again.
                    owner.cleanRequested = false;
                    waitBeforeNextScan();
                }
            }
        } catch (Exception ex) {
            NLog.printStackTrace(ex);
        } finally {
            synchronized (lock) {
                ProcessCleaner.cleanThread = null;
                owner.removeIndexes.clear();
                owner.targets.clear();
            }
        }

    }

    private void waitBeforeNextScan() {
        owner.cleanCount++;
        try {
            // Waits 7 s, then 27 s, then 57 s per pass; with the one-minute cooldown and no new
            // enqueue, passes at 0, 7 and 34 s end the loop at 91 s.
            int waitSeconds = 57;
            if (owner.cleanCount == 1) {
                waitSeconds = 7;
            } else if (owner.cleanCount == 2) {
                waitSeconds = 27;
            }
            // Must run with the lock's monitor held, which run provides; an enqueue's notify wakes
            // it early.
            lock.wait(waitSeconds * 1000);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }
}
