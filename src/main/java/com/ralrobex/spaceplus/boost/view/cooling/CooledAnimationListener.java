/*
 * Keeps a reference to the CooledView that creates it; when an animation ends it does nothing
 * beyond the adapter's default handling.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CooledAnimationListener extends AnimatorListenerAdapter{

    final CooledView owner;

    CooledAnimationListener(CooledView originView) {
        owner = originView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
