/*
 * Runnable posted with a 500 ms delay from MainActivity.onCreate; it runs on the main thread and
 * only passes BackgroundInitTask to the background executor through startBackgroundInit.
 */
package com.ralrobex.spaceplus.main;

class DelayedInitTask implements Runnable {

    final MainActivity activity;

    DelayedInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startBackgroundInit();
    }
}
