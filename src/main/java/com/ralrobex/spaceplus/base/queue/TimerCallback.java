package com.ralrobex.spaceplus.base.queue;

/**
 * Told when the scheduler running a task starts, pauses, resumes, stops or is cancelled, so a
 * task's timer can follow.
 */
public interface TimerCallback {
    void onCancel();

    void onStart();

    void onResume();

    void onStop();

    /** @param extraMs time to add to the timer's limit for the pause */
    void onPause(long extraMs);
}
