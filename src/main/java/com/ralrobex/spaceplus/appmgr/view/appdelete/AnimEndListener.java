/*
 * Starts the view's icon message loop when the divider-line animator ends; the view removes this
 * listener before it cancels the animator on detach.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimEndListener extends AnimatorListenerAdapter {
    final AppDeleteAnimatorView view;

    AnimEndListener(AppDeleteAnimatorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.startAnimation();
    }
}
