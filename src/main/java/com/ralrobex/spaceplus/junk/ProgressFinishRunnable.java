/*
 * Runnable that sets JunkActivity.topReported to true when run and touches nothing else.
 */
package com.ralrobex.spaceplus.junk;

class ProgressFinishRunnable implements Runnable {
    final JunkActivity activity;

    ProgressFinishRunnable(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topReported = true;
    }
}
