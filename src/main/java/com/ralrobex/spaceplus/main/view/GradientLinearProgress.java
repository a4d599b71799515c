package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar: a rounded track with a gradient fill that slides to each new percent.
 */
public class GradientLinearProgress extends View {
    private static final int TRACK_COLOR = 0x33000000;
    private static final int START_COLOR = 0xFF64B5F6;
    private static final int END_COLOR = 0xFF1976D2;

    /**
     * Progress drawn now, between 0 and max; ProgressUpdateListener moves it during an animation.
     */
    int currentProgress;
    private int max = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public GradientLinearProgress(Context context) {
        this(context, null);
    }

    public GradientLinearProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(TRACK_COLOR);
    }

    /**
     * A non-positive max is ignored.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            currentProgress = Math.min(currentProgress, max);
            invalidate();
        }
    }

    /**
     * Animates from the current progress to the given one, clamped to 0..max.
     */
    public void setPercent(int percent) {
        int target = Math.max(0, Math.min(percent, max));
        AnimatorUtils.release(animator);
        animator = ValueAnimator.ofInt(currentProgress, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressPaint.setShader(new LinearGradient(getPaddingLeft(), 0, w - getPaddingRight(), 0,
                START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (currentProgress > 0) {
            rect.right = left + (right - left) * currentProgress / max;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorUtils.release(animator);
    }
}
