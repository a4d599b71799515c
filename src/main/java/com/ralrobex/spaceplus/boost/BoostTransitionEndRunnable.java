package com.ralrobex.spaceplus.boost;

class BoostTransitionEndRunnable implements Runnable {
    final BoostTransitionListener listener;

    BoostTransitionEndRunnable(BoostTransitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts the idle animation on the listener's activity.
        listener.activity.startIdleAnimation();
    }
}
