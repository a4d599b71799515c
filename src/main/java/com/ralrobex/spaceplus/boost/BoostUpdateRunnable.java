package com.ralrobex.spaceplus.boost;

class BoostUpdateRunnable implements Runnable {
    final BoostActivity activity;

    BoostUpdateRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as BoostHandler message 3.
        activity.playDashChange();
    }
}
