/*
 * Copies each animated colour onto the activity's background view unless the activity is paused;
 * frames during a pause are dropped, not replayed.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.ValueAnimator;

class CPUCheckColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CPUCheckActivity activity;

    CPUCheckColorUpdateListener(CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!activity.paused) {
            // The animator must produce Integer values, or this cast fails.
            activity.bgView.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
    }
}
