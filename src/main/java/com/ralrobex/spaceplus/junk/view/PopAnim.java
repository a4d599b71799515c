package com.ralrobex.spaceplus.junk.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One bubble of the scan view: it grows from nothing to its radius while fading out, at the
 * point resetCoordinate gave it.
 */
class PopAnim {
    final ScanViewNew scanView;
    private final float radius;
    private final ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float fraction = 0f;

    PopAnim(ScanViewNew scanView, float radius, long duration) {
        this.scanView = scanView;
        this.radius = radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                PopAnim.this.scanView.invalidate();
            }
        });
    }

    void setListener(Animator.AnimatorListener listener) {
        animator.removeAllListeners();
        animator.addListener(listener);
    }

    void resetCoordinate(float x, float y) {
        this.x = x;
        this.y = y;
        fraction = 0f;
    }

    void start() {
        animator.start();
    }

    /**
     * Stops the bubble without its end callback, so it does not start again.
     */
    void stopAnim() {
        animator.removeAllListeners();
        animator.cancel();
        fraction = 0f;
    }

    void draw(Canvas canvas) {
        if (fraction <= 0f) {
            return;
        }
        paint.setAlpha((int) (160 * (1f - fraction)));
        canvas.drawCircle(x, y, radius * fraction, paint);
    }
}
