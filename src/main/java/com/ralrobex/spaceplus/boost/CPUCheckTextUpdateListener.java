/*
 * Writes each animated value into the activity's temperatureText view, with a string resource
 * appended, skipping frames while the activity is paused.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.ValueAnimator;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class CPUCheckTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CPUCheckActivity activity;

    CPUCheckTextUpdateListener(CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!activity.paused) {
            // Concatenation turns the animated value into text through its toString, whatever its
            // boxed type.
            String text = valueAnimator.getAnimatedValue() + ResourceUtil.getString(R.string.p6);
            activity.temperatureText.setText(text);
        }
    }
}
