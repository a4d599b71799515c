package com.ralrobex.spaceplus.boost;

class BoostIdleRunnable implements Runnable {
    final BoostActivity activity;

    BoostIdleRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped after destroy, so the rocket view never starts on a dead activity.
        if (!activity.mDestroyed) {
            activity.mCheckingView.start();
        }
    }
}
