/*
 * Draws a bitmap breaking into 100 falling squares. startExplode samples a 10 by 10 color grid and
 * seeds each Particle with a random start, side and speed plus a delay based on its row. It also
 * builds an unstarted 0..1 animator. ExplodeUpdateListener moves every particle on each frame, and
 * onDraw paints the visible ones. onLayout supplies the size and origin that the particles read.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.main.view.DimenUtils;

import java.util.Random;

public class ExplodView extends View {


    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public ExplodView(Context context) {
        this(context, null);
    }

    /**
     * Filled only by startExplode; onDraw skips null slots before the first burst.
     */
    Particle[] particles = new Particle[100];

    public ExplodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSpreadX = DimenUtils.dpToPx(context, 10);
        maxRiseY = DimenUtils.dpToPx(context, 90);
        particleSize = DimenUtils.dpToPx(context, 4);
        paint.setStyle(Paint.Style.FILL);
    }

    private int maxRiseY;

    private int maxSpreadX;

    private Random random = new Random(SystemClock.currentThreadTimeMillis());

    private int particleSize;


    private int viewWidth;

    private int originX;

    private void createParticles() {
        // Steps of 1/12 keep the ten samples inside the edges: a 96 px bitmap samples x = 8, 16 …
        // 80. Below 12 px the step is 0, and every sample reads pixel 0,0.
        int xIndexWidth = bitmap.getWidth() / 12;
        int yIndexHeight = bitmap.getHeight() / 12;
        int color;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                color = bitmap.getPixel((j + 1) * xIndexWidth, (i + 1) * yIndexHeight);
                // Delay is (row - 10) / 10, from -1.0 for row 0 to -0.1 for row 9; a particle
                // shows once delay + fraction passes 0, so lower rows appear first.
                particles[i * 10 + j] = createParticle(color, 1.0f * (i - 10) / 10);
            }
        }
    }

    private Particle createParticle(int color, float fraction) {
        Particle particle = new Particle(this);
        particle.originX = originX + random.nextFloat() * maxSpreadX;
        particle.originY = (random.nextFloat() * maxRiseY);
        particle.color = color;
        if (random.nextFloat() > 0.5f) {
            particle.direction = 1;
        } else {
            particle.direction = -1;
        }
        particle.delay = fraction;
        // speed is in px per ms: a width of 400 and a duration of 1000 give 0.2, which is scaled
        // here by a random 0..1.
        particle.speedFactor = speed * random.nextFloat();
        return particle;
    }

    private float speed;

    public void startExplode(Bitmap bitmap, long duration) {
        this.duration = duration;
        speed = viewWidth / 2f / this.duration;
        this.bitmap = bitmap;
        //创建像素。
        createParticles();
        // Not started here; IconLoadCallback sets its start delay and plays it in an AnimatorSet.
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(this.duration);
        animator.addUpdateListener(new ExplodeUpdateListener(this));
    }

    long duration;

    private Bitmap bitmap;

    ValueAnimator animator;

    float progress;
    int viewHeight;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorUtils.cancel(animator);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Centers the spread band: a width of 200 and a maxSpreadX of 30 give an originX of 85, so
        // particles start between 85 and 115.
        originX = viewWidth / 2 - (maxSpreadX / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particles) {
            if (particle == null) {
                continue;
            }
            if (particle.isVisible()) {
                paint.setColor(particle.color);
                // setColor resets alpha for each particle, so the fade never carries over;
                // progress 0.9 leaves 10% of the color's alpha.
                if (particle.progress > 0.8) {
                    paint.setAlpha((int)(Color.alpha(particle.color) * (1 - particle.progress)));
                }
                canvas.drawRect(particle.x, particle.y, particle.x + particleSize, particle.y + particleSize, paint);
            }
        }

    }

    public ValueAnimator getAnimator() {
        return animator;
    }
}
