/*
 * Restarts every ripple in the HomeDashView's activeAnimators, then reposts itself on the view so
 * the cycle repeats every five seconds.
 */
package com.ralrobex.spaceplus.main.view;

class RippleStarter implements Runnable{
    final HomeDashView view;

    RippleStarter(HomeDashView view){
        this.view = view;
    }

    @Override
    public void run() {

        for (RippleAnimator animator : view.activeAnimators)
        {
            animator.start();
        }

        view.postDelayed(this, 5000L);
    }
}
