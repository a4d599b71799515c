/*
 * Resets the junk size display on the owning JunkActivity once an animator finishes.
 */
package com.ralrobex.spaceplus.junk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class JunkAnimatorEndListener extends AnimatorListenerAdapter {

    final JunkActivity activity;

    JunkAnimatorEndListener(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Cancelled animators also call onAnimationEnd, so the reset runs then too.
        activity.resetJunkSize();
    }
}
