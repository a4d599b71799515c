/*
 * Leaves the splash screen: opens the guide when canEnterMain() returns true, otherwise opens
 * main, and finishes the splash activity in both cases.
 */
package com.ralrobex.spaceplus.main;

class SplashNavigateTask implements Runnable {

    final SplashActivity activity;

    SplashNavigateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.canEnterMain()) {
            activity.goToGuide();
        } else {
            activity.goToMain();
        }
        activity.finish();
    }
}
