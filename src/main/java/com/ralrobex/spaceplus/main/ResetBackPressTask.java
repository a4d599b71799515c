/*
 * Runnable posted 1500 ms after the first back press; clearing backPressed makes the next press
 * show the exit toast again.
 */
package com.ralrobex.spaceplus.main;

class ResetBackPressTask implements Runnable {

    final MainActivity activity;

    ResetBackPressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
