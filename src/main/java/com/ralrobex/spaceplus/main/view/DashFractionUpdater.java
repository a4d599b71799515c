/*
 * Copies each frame's animated fraction into the HomeDashView's pulseFraction and schedules a
 * redraw with postInvalidate so drawing picks up the value.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;

class DashFractionUpdater implements ValueAnimator.AnimatorUpdateListener{
    final HomeDashView view;

    DashFractionUpdater(HomeDashView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.pulseFraction = animation.getAnimatedFraction();
        view.postInvalidate();
    }
}
