package com.ralrobex.spaceplus.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Null-safe helpers for stopping animators when their view goes away.
 */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    /**
     * Cancels a started animator; its end listeners still run. A null animator is ignored.
     */
    public static void cancel(Animator animator) {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /**
     * Detaches every listener and then cancels the animator, so no callback reaches a view that is
     * being torn down. A null animator is ignored.
     */
    public static void release(Animator animator) {
        if (animator == null) {
            return;
        }
        animator.removeAllListeners();
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).removeAllUpdateListeners();
        }
        animator.cancel();
    }
}
