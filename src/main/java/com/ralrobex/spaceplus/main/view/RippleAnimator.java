/*
 * Drives one expanding ring over two seconds after an optional start delay. The owner starts it
 * and calls draw on each frame. While it is running, the ring's outer edge grows from the start
 * radius to the end radius and the ring fades out.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

/**
 * 波纹动画
 */
public class RippleAnimator extends ValueAnimator {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float startRadius;
    private float endRadius;

    private int delay;
    private int alpha;

    public RippleAnimator(float x, float y, float s, float e, float alpha, int delay) {
        this.centerX = x;
        this.centerY = y;
        this.delay = delay;
        this.startRadius = s;
        this.endRadius = e;
        // alpha is taken as 0..1 and scaled to 0..255, e.g. 0.5 becomes 127.
        this.alpha = (int)(alpha*255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ResourceUtil.getColor(R.color.sk_blue_bg));
        // The animation runs from 0 to 1; draw reads only its fraction.
        setDuration(2000L);
        setFloatValues(0f, 1f);
        setStartDelay(delay);
    }

    public void draw(Canvas canvas) {
        if (isRunning()) {
            float fraction = getAnimatedFraction();
            float tempFullRadius = endRadius - startRadius;
            float tempRadius = startRadius + tempFullRadius * fraction;
            // The stroke is centred on the drawn circle, so the ring spans startRadius to
            // tempRadius. For start 10, end 50 and fraction 0.5: tempRadius 30, width 20, circle
            // radius 20, alpha half the starting value.
            float stroke = (startRadius + tempRadius) / 2f;
            float width = tempRadius - startRadius;
            paint.setAlpha((int)( alpha*(1f-fraction)));
            paint.setStrokeWidth(width);
            canvas.drawCircle(centerX, centerY, stroke, paint);
        }
    }
}
