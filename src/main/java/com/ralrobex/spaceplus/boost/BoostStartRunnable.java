package com.ralrobex.spaceplus.boost;

class BoostStartRunnable implements Runnable {
    final BoostActivity activity;

    BoostStartRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as BoostHandler message 0.
        activity.removeAllChecked();
    }
}
