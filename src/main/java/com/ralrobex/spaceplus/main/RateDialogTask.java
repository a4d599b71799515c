/*
 * Runnable that MainActivity posts 500 ms after onResume. showAuto may return null, so it is
 * checked, and the result is kept on the activity so onStop and onDestroy can dismiss it.
 */
package com.ralrobex.spaceplus.main;

import com.ralrobex.spaceplus.setting.rate.RateDialog;

class RateDialogTask implements Runnable {

    final MainActivity activity;

    RateDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rateDialog = new RateDialog(activity).showAuto();
        if (null != activity.rateDialog) {
            activity.rateDialog.recordShown();
        }
    }
}
