package com.ralrobex.spaceplus.boost;

class BoostLoadRunnable implements Runnable {
    final BoostActivity activity;

    BoostLoadRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as BoostHandler message 1.
        activity.reportStart();
    }
}
