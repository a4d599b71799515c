package com.ralrobex.spaceplus.junk.view;

import android.animation.ValueAnimator;

/**
 * Moves the front dot one step of its sweep towards the neighbour dot and redraws.
 */
class CustomLoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CustomLoading view;

    CustomLoadingUpdateListener(CustomLoading view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.mDotOffset = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
