/*
 * Listens for the end of an animation tied to a HomeDashView and, after the base end handling,
 * checks the view's detached flag.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DashAnimEndListener extends AnimatorListenerAdapter{

    final HomeDashView view;

    DashAnimEndListener(HomeDashView view){
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.detached) {

        }
    }
}
