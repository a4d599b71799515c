/*
 * When the watched animation ends, fades the activity's countdown text out over 500 ms, but only
 * if that view exists and is visible.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class CPUCheckFadeOutListener extends AnimatorListenerAdapter {
    final CPUCheckActivity activity;

    CPUCheckFadeOutListener(CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (null != activity.countdownText) {
            if (activity.countdownText.getVisibility() == View.VISIBLE) {
                // The fade always starts from alpha 1, whatever alpha the view has at that moment.
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(activity.countdownText, "alpha", 1f, 0f);
                fadeOut.setDuration(500);
                fadeOut.start();
            }
        }
    }
}
