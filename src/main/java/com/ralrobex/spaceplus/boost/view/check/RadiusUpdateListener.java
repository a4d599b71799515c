/*
 * Copies each animated float into CheckingView.radius for the pulsing circle. Redraws come from
 * the height animator's setter, not from here.
 */
package com.ralrobex.spaceplus.boost.view.check;

import android.animation.ValueAnimator;

class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CheckingView view;

    RadiusUpdateListener(CheckingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.radius = (float) animation.getAnimatedValue();
    }
}
