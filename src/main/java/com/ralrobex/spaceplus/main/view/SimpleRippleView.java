package com.ralrobex.spaceplus.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the view with a circle of one colour that grows from a point until it covers every corner,
 * then tells its listener.
 */
public class SimpleRippleView extends View {
    private static final long DURATION = 500L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable invalidateTask = new RippleInvalidateTask(this);
    private OnRippleCompleteListener listener;
    private ValueAnimator animator;
    private float centerX;
    private float centerY;
    private float radius;

    public SimpleRippleView(Context context) {
        this(context, null);
    }

    public SimpleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRippleColorValue(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new ripple at (x, y) in view coordinates, replacing one that is still running.
     */
    public void startRipple(float x, float y) {
        centerX = x;
        centerY = y;
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        float endRadius = (float) Math.sqrt(dx * dx + dy * dy);
        AnimatorUtils.release(animator);
        animator = ValueAnimator.ofFloat(0f, endRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                post(invalidateTask);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onRippleComplete();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorUtils.release(animator);
        removeCallbacks(invalidateTask);
    }
}
