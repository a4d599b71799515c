/*
 * Ends the reveal stage when its animator finishes and hands off to the flame view.
 */
package com.ralrobex.spaceplus.junk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrobex.spaceplus.junk.view.CleanAnimaFlameView;

class JunkRevealAnimatorListener extends AnimatorListenerAdapter {
    final JunkActivity activity;
    final CleanAnimaFlameView flameView;

    JunkRevealAnimatorListener(JunkActivity activity, CleanAnimaFlameView flameView) {
        this.activity = activity;
        this.flameView = flameView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Reveal is switched off and the root layout hidden before the flame view is told, so its
        // next step starts with the root layout already gone.
        activity.revealLayout.setShouldReveal(false);
        activity.rootLayout.setVisibility(View.GONE);

        flameView.onJunkRevealAnimationEnd();
    }
}
