package com.ralrobex.spaceplus.junk.view.reveal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

/**
 * Circular reveal for views inside a RevealFrameLayout: the view shows only inside a circle whose
 * radius runs from startRadius to endRadius. Outside such a layout the view is only redrawn.
 */
public final class ViewAnimationUtils {
    private ViewAnimationUtils() {
    }

    /**
     * @param view    the child to cut; its parent should be a RevealFrameLayout
     * @param centerX circle centre in the view's coordinates
     * @param centerY circle centre in the view's coordinates
     */
    public static Animator createCircularReveal(final View view, final int centerX, final int centerY,
                                                float startRadius, float endRadius) {
        ViewParent parent = view.getParent();
        final RevealFrameLayout layout = parent instanceof RevealFrameLayout ? (RevealFrameLayout) parent : null;
        ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float radius = (Float) animation.getAnimatedValue();
                if (layout != null) {
                    layout.setRevealCircle(view, centerX, centerY, radius);
                } else {
                    view.invalidate();
                }
            }
        });
        return animator;
    }
}
