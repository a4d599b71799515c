package com.ralrobex.spaceplus.boost;

import com.transitionseverywhere.Transition;

class BoostTransitionListener extends Transition.TransitionListenerAdapter {
    final BoostActivity activity;

    BoostTransitionListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        // Waits 300 ms after the transition ends before starting the idle animation.
        activity.mHandler.postDelayed(new BoostTransitionEndRunnable(this), 300);
    }
}
