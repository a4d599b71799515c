package com.ralrobex.spaceplus.junk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * SmoothValueEvaluator for long values (sizes): each new value starts a move of the given
 * duration from the number shown now. The last step is the exact value. Runs on the thread that
 * calls it, which must have a looper (the UI thread).
 */
public class SmoothLongValueEvaluator extends SmoothValueEvaluator {
    private final long duration;
    private long current;
    private long target;
    private boolean stopping = false;
    private ValueAnimator animator;

    public SmoothLongValueEvaluator(long duration, SmoothValueCallback callback, long startValue) {
        super(callback);
        this.duration = duration;
        this.current = startValue;
        this.target = startValue;
    }

    public void setValue(long value) {
        if (stopping || isEnded()) {
            return;
        }
        target = value;
        cancelRunning();
        final long from = current;
        final long to = value;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                current = from + (long) ((to - from) * fraction);
                publish(current);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                current = to;
                publish(to);
                if (stopping) {
                    end();
                }
            }
        });
        animator.start();
    }

    @Override
    public void stop(boolean immediately) {
        stopping = true;
        if (immediately || animator == null || !animator.isStarted()) {
            cancelRunning();
            current = target;
            publish(target);
            end();
        }
    }

    private void cancelRunning() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }
}
