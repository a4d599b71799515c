package com.ralrobex.spaceplus.junk.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralrobex.spaceplus.main.view.DimenUtils;

/**
 * The "done" mark shown when a clean (or cooling) has finished: a circle is drawn round, then a
 * check mark inside it. startAnim plays it once; the listener hears the animation's end.
 */
public class CleanCompletionView extends View {
    private static final long DURATION = 800;
    /**
     * Part of the animation that draws the circle; the rest draws the check mark.
     */
    private static final float CIRCLE_PART = 0.6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleRect = new RectF();
    private final Path checkPath = new Path();
    private final Path drawnCheck = new Path();
    private final PathMeasure checkMeasure = new PathMeasure();
    private float progress = 0f;
    private ValueAnimator animator;

    public CleanCompletionView(Context context) {
        this(context, null);
    }

    public CleanCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(DimenUtils.dpToPx(context, 4));
    }

    public void startAnim(Animator.AnimatorListener listener) {
        startAnim(listener, 0);
    }

    /**
     * Plays the mark after startDelay ms. While it is already playing, the listener is only added
     * to it, so a second call does not restart the mark.
     */
    public void startAnim(Animator.AnimatorListener listener, int startDelay) {
        if (animator != null && animator.isStarted()) {
            if (listener != null) {
                animator.addListener(listener);
            }
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = paint.getStrokeWidth();
        float size = Math.min(w, h) - stroke;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        circleRect.set(left, top, left + size, top + size);
        checkPath.reset();
        checkPath.moveTo(left + size * 0.27f, top + size * 0.52f);
        checkPath.lineTo(left + size * 0.44f, top + size * 0.68f);
        checkPath.lineTo(left + size * 0.74f, top + size * 0.36f);
        checkMeasure.setPath(checkPath, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        float circle = Math.min(1f, progress / CIRCLE_PART);
        canvas.drawArc(circleRect, -90, 360 * circle, false, paint);
        if (progress > CIRCLE_PART) {
            float check = (progress - CIRCLE_PART) / (1f - CIRCLE_PART);
            drawnCheck.reset();
            checkMeasure.getSegment(0, checkMeasure.getLength() * check, drawnCheck, true);
            canvas.drawPath(drawnCheck, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
