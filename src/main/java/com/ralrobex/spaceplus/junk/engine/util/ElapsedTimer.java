/*
 * Gathers paused time from scheduler callbacks, so TimedScanTask can leave it out of its timeout.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import android.os.SystemClock;

import com.ralrobex.spaceplus.base.queue.TimerCallback;

// 累计暂停时长
class ElapsedTimer implements TimerCallback {
    private long elapsed = 0;
    private long startTime = 0;

    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (startTime > 0) {
            long now = SystemClock.uptimeMillis();
            elapsed += (now - startTime);
            startTime = 0;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause(long extra) {
        // A positive value is a known pause length and is added at once. Otherwise the pause start
        // is stamped, and onResume adds the gap: paused at 2000 and resumed at 4500 adds 2500.
        if (extra > 0) {
            elapsed += extra;
        } else {
            startTime = SystemClock.uptimeMillis();
        }
    }

    public long getElapsed() {
        return elapsed;
    }
}
