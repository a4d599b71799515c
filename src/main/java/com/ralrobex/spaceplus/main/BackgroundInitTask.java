/*
 * Runnable that MainActivity.startBackgroundInit hands to the CommonInfo executor after
 * DelayedInitTask fires; it lowers its thread's priority and then initialises AppsFlyer with the
 * application context.
 */
package com.ralrobex.spaceplus.main;

import android.os.Process;

import com.ralrobex.spaceplus.util.tracking.AppsFlyerHelper;

class BackgroundInitTask implements Runnable {

    final MainActivity activity;

    BackgroundInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The priority is set before the SDK init so this work competes less with the UI thread;
        // it applies to whichever thread runs the task and is not restored here.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        AppsFlyerHelper.initAppsFlyer(activity.getApplicationContext());
    }
}
