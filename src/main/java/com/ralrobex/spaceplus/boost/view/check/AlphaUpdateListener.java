/*
 * Copies each animated int into CheckingView.alpha, the paint alpha that onDraw uses for the
 * pulsing circle. It does not redraw the view itself.
 */
package com.ralrobex.spaceplus.boost.view.check;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CheckingView view;

    AlphaUpdateListener(CheckingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.alpha = (int) animation.getAnimatedValue();
    }
}
