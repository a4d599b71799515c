/*
 * Tracks the scan line's direction for CheckingView. It sets forward to true at start and flips it
 * on each repeat, matching the REVERSE height animation, so onDraw picks the matching gradient.
 */
package com.ralrobex.spaceplus.boost.view.check;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CheckingStartListener extends AnimatorListenerAdapter {
    final CheckingView view;

    CheckingStartListener(CheckingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.forward = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.forward = !view.forward;
    }
}
