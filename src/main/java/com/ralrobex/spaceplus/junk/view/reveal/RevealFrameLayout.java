package com.ralrobex.spaceplus.junk.view.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that can clip one child to a circle: ViewAnimationUtils animates the circle, this layout
 * cuts the child's drawing to it. With reveal off, children draw normally.
 */
public class RevealFrameLayout extends FrameLayout {
    private final Path clipPath = new Path();
    private boolean shouldReveal = false;
    private View target;
    private float centerX;
    private float centerY;
    private float radius;

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldReveal(boolean shouldReveal) {
        this.shouldReveal = shouldReveal;
        invalidate();
    }

    /**
     * The circle the target child is cut to, in the child's coordinates.
     */
    void setRevealCircle(View target, float centerX, float centerY, float radius) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!shouldReveal || child != target) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int state = canvas.save();
        clipPath.reset();
        clipPath.addCircle(child.getLeft() + centerX, child.getTop() + centerY, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(state);
        return result;
    }
}
