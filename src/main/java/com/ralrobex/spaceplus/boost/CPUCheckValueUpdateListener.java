/*
 * Formats each animated value into the countdown text through a format string resource, skipping
 * updates while paused, so the view keeps the last value shown before the pause.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.ValueAnimator;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class CPUCheckValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CPUCheckActivity activity;

    CPUCheckValueUpdateListener(CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!activity.paused) {
            activity.countdownText.setText(ResourceUtil.getFormattedString(R.string.e_, animation.getAnimatedValue()));
        }
    }
}
