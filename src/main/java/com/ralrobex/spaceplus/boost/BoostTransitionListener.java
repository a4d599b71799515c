package com.ralrobex.spaceplus.boost;

import com.transitionseverywhere.au;
import com.transitionseverywhere.bb;

class BoostTransitionListener extends bb {
    final BoostActivity activity;

    BoostTransitionListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(au transition) {
        super.onTransitionEnd(transition);
        // Waits 300 ms after the transition ends before starting the idle animation.
        activity.mHandler.postDelayed(new BoostTransitionEndRunnable(this), 300);
    }
}
