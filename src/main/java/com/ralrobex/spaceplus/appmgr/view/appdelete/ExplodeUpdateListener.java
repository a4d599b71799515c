/*
 * On each frame, copies the animator's fraction into ExplodView.progress, moves every particle to
 * it and redraws; all 100 particles exist before this animator is built.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.ValueAnimator;

class ExplodeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ExplodView view;

    ExplodeUpdateListener(ExplodView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.progress = animation.getAnimatedFraction();
        for (Particle p : this.view.particles) {
            p.update(this.view.progress);
        }
        this.view.invalidate();
    }
}
