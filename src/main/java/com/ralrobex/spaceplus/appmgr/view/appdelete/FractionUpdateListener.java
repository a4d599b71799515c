/*
 * Copies the line animator's 0..1 fraction into the view on each frame and invalidates it so
 * onDraw widens the divider line.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.ValueAnimator;

class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AppDeleteAnimatorView view;

    FractionUpdateListener(AppDeleteAnimatorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.fraction = animation.getAnimatedFraction();
        this.view.invalidate();
    }
}
