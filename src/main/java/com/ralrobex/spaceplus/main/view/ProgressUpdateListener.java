/*
 * Writes each frame's animated value into the GradientLinearProgress's currentProgress and
 * schedules a redraw.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GradientLinearProgress progress;

    ProgressUpdateListener(GradientLinearProgress progress){
        this.progress  = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from int values; float values would throw
        // ClassCastException.
        progress.currentProgress = (Integer) animation.getAnimatedValue();
        progress.postInvalidate();
    }
}
