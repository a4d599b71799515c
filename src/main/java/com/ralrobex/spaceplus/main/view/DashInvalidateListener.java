/*
 * Redraws the HomeDashView on every animator frame by calling invalidate, so the animator must run
 * on the view's UI thread.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;

class DashInvalidateListener implements ValueAnimator.AnimatorUpdateListener{
    final HomeDashView view;

    DashInvalidateListener(HomeDashView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
