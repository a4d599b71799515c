package com.ralrobex.spaceplus.boost;

class BoostScanRunnable implements Runnable {
    final BoostActivity activity;

    BoostScanRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as BoostHandler message 5.
        activity.animateProgress();
    }
}
