/*
 * Custom view that paints a translucent filled circle growing from its content centre, and bitmap
 * particles that move outward from that centre and fade. readAttributes loads sizes, colours and
 * drawables from styled attributes and creates the first batch through ParticleFactory. Each
 * onDraw computes the centre and draws the circle. Once drawDelay has passed since lastDrawTime,
 * it also draws the particles. It then calls postInvalidate, so drawing repeats frame after frame.
 * When no particle remains enabled, drawSnows replaces or clears the batch depending on how long
 * ago lastDrawTime was.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.ViewStyleables;

import java.util.ArrayList;

public class SnowView extends View {

    private float dimension = 0.0f;
    private short flakeCount = 10;
    private float step = 4f;
    private int fillColor = Color.GREEN;
    private int strokeColor = Color.YELLOW;
    private int accentColor = Color.CYAN;
    private Drawable fansDrawable;
    private Paint snowPaint;
    private Paint bitmapPaint;
    private Bitmap snowBitmap;
    /**
     * Time the current batch was created; a particle starts drawing only once its travel value has
     * passed since then.
     */
    private long lastSpawnTime;
    private ArrayList<Particle> snows;

    /**
     * Constructor
     *
     * @param context
     */
    public SnowView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    /**
     * The attribute indices are positions in the ViewStyleables.SnowView array, so they must match
     * its order.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {

        // Obtain a typed array of attributes

        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.SnowView, defStyle, 0);

        // Retrieve attributes and set defaults
        if (a.hasValue(1)) {
            dimension = a.getDimension(1, dimension);
        }

        if (a.hasValue(3)) {
            fansDrawable = a.getDrawable(3);
            // The callback lets the drawable ask this view to redraw.
            fansDrawable.setCallback(this);
            fansDrawable.setCallback(this);
        }
        if (a.hasValue(5)) {
            // Read only when the attribute is present, so the field's default colour applies
            // otherwise.
            fillColor = a.getColor(5, 4095);
        }
        if (a.hasValue(6)) {
            strokeColor = a.getColor(6, 4095);
        }
        if (a.hasValue(7)) {
            accentColor = a.getColor(7, 4095);
        }
        if (a.hasValue(4)) {
            Drawable snowDrawable = a.getDrawable(4);
            // Only a bitmap drawable provides particle artwork. Any other type leaves snowBitmap
            // null, and drawSnows then draws no particles.
            if (snowDrawable instanceof BitmapDrawable) {
                snowBitmap = ((BitmapDrawable) snowDrawable).getBitmap();
            }
        }
        a.recycle();
        snows = new ArrayList<Particle>();
        snowPaint = new Paint();
        snowPaint.setSubpixelText(true);
        snowPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        snowPaint.setAntiAlias(true);
        setup();
        // Replaces the empty list made above with the first batch, created with false.
        snows = new ParticleFactory().createParticles(false);
        lastSpawnTime = System.currentTimeMillis();
        // lastDrawTime is set here and nowhere else, so every later timing check measures from
        // construction.
        lastDrawTime = lastSpawnTime;
    }

    private void setup() {
    }

    /**
     * Current circle radius in pixels; it starts at 0, so the first drawRing call resets it.
     */
    private float radius;
    private int alpha = 255;

    private void drawRing(Canvas canvas, int paddingLeft, int paddingTop) {
        canvas.save();
        // Restarts the circle at radius 4 and full opacity once the radius reaches the centre x
        // value or is below 1.
        if (radius >= paddingLeft || radius < 1) {
            radius = 4f;
            alpha = 255;
        }
        // Each frame the radius grows by 2 px and alpha drops by 1, held between 32 and 255. With
        // centre x 150, the circle is drawn at radii 6 to 150, which is 73 frames, before
        // restarting.
        radius += 2;
        alpha = alpha - 1;
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha < 32) {
            alpha = 32;
        }
        // Drawing through a layer applies the computed alpha to everything drawn into it, so the
        // circle fades as it grows.
        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha, Canvas.ALL_SAVE_FLAG);
        snowPaint.setColor(fillColor);
        snowPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(paddingLeft, paddingTop, radius, snowPaint);
        canvas.restore();
    }

    /**
     * Milliseconds after lastDrawTime before particles are drawn at all.
     */
    private final int drawDelay = 1500;
    private long lastDrawTime = 2000;

    private void drawSnows(Canvas canvas, int paddingLeft, int paddingTop) {
        // Counts enabled particles this frame, including those still waiting for their travel
        // delay.
        short survivors = 0;
        // Without a usable bitmap no particle is counted, so every frame takes the respawn branch
        // below.
        if (snows != null && snowBitmap != null && !snowBitmap.isRecycled()) {
            for (Particle snow : snows) {
                if (snow == null || !snow.isEnabled()) {
                    continue;
                }
                survivors++;
                // A particle draws and moves only once the time since the batch spawned reaches
                // its travel value, which staggers when particles start.
                if (System.currentTimeMillis() - lastSpawnTime >= snow.getTravel()) {
                    drawSnow(snow, canvas, paddingLeft, paddingTop);
                    // The centre x and y are passed as the height and width arguments, which
                    // SnowMotion uses as its x and y references.
                    SnowMotion.moveSnow(snow, paddingLeft, paddingTop);
                    SnowMotion.fadeSnow(snow);
                }

            }
        }
        // For example, if lastDrawTime was 4000 ms ago, a batch created with true is used. Under
        // 3000 ms, or from 5001 to 6999 ms, a batch created with false is used. From 7000 ms on
        // the list is emptied, and it stays empty, because an empty list always gives zero
        // survivors.
        if (survivors == 0) {
            long lastShowTime = System.currentTimeMillis() - lastDrawTime;
            if (lastShowTime >= 3000 && lastShowTime <= 5000) {
                snows = new ParticleFactory().createParticles(true);
            } else {
                if (lastShowTime >= 7000) {
                    snows.clear();
                } else {
                    snows = new ParticleFactory().createParticles(false);
                }
            }
            // Resets the batch clock so the new particles' travel values count from now.
            lastSpawnTime = System.currentTimeMillis();
        }
    }

    private void drawSnow(Particle snow, Canvas canvas, int paddingLeft, int paddingTop) {
        canvas.save();
        try {
            bitmapPaint.setAlpha(snow.getAlpha());
            // A particle without a position starts at the content centre.
            if (snow.getPosition() == null) {
                Point point = new Point();
                point.y = paddingTop;
                point.x = paddingLeft;
                snow.setPosition(point);
            }
            int iw = snowBitmap.getWidth();
            int ih = snowBitmap.getHeight();
            // The scale factors stretch the bitmap to the particle's size; for example, a 40 px
            // bitmap drawn for a 20 px particle scales by 0.5.
            float scaleWidth = ((float) snow.getWidth()) / iw;
            float scaleHeight = ((float) snow.getHeight()) / ih;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // Subtracting half the particle size centres the scaled bitmap on the particle's
            // position.
            matrix.postTranslate(snow.getPosition().x - snow.getWidth() / 2f,
                    snow.getPosition().y - snow.getHeight() / 2f);
            canvas.drawBitmap(snowBitmap, matrix, bitmapPaint);
        } catch (Exception e) {
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Account for padding
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // These now hold the content centre. For example, 300 px wide with 10 px padding on each
        // side gives 150.
        paddingLeft = paddingLeft + contentWidth / 2;
        paddingTop = paddingTop + contentHeight / 2;
        try {
            drawRing(canvas, paddingLeft, paddingTop);
            // Particles wait until drawDelay, 1500 ms, has passed since construction; the circle
            // is drawn from the first frame.
            if (System.currentTimeMillis() - lastDrawTime >= drawDelay) {
                drawSnows(canvas, paddingLeft, paddingTop);
            }
        } catch (Exception e) {
        }
        // Requesting another draw at the end of every onDraw keeps the view animating for as long
        // as it is drawn.
        postInvalidate();
    }

    /**
     * Gets the fans drawable.
     *
     * @return the fans drawable.
     */
    public Drawable getFansDrawable() {
        return fansDrawable;
    }

    /**
     * Sets the fans drawable.
     *
     * @param b the fans drawable.
     */
    public void setFansDrawable(Drawable b) {
        // Only stores the drawable; unlike readAttributes, it sets no callback on it.
        this.fansDrawable = b;
    }

}
