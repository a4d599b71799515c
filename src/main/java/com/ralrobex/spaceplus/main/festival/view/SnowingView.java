/*
 * Draws 15 copies of one bitmap as flakes, each with a random position, speed, alpha and scale.
 * Each onDraw scales every flake about the bitmap centre, updates it, translates it to its
 * position, draws it, and then sends message 233 to a FlakeHandler running on a background
 * HandlerThread. The constructors create the sensor manager, thread, handler, matrix and paint.
 * setBitmap must be called before the first measure, because createFlakes and the random helpers
 * read the bitmap's size. start and stop switch the running flag and visibility; stop and detach
 * clear pending 233 messages, and detach also quits the thread.
 */
package com.ralrobex.spaceplus.main.festival.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.main.util.RandomUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;

public class SnowingView extends View implements SensorEventListener {

    private SensorManager sensorManager;

    private HandlerThread handlerThread;
    private Handler handler;

    private Matrix matrix;
    private Paint paint;

    long lastFrameTime = -1;
    boolean running = false;

    private int viewWidth;
    private int viewHeight;

    /**
     * Scaling pivot in bitmap space, taken from setBitmap, so each flake shrinks or grows about
     * its own centre.
     */
    private float centerX;
    private float centerY;

    private float fallSpeed;

    Flake[] flakes;

    private Bitmap bitmap;

    private Context context;

    public SnowingView(Context context) {
        super(context);

        initFromAttributes(context, null);
    }

    public SnowingView(Context context,AttributeSet attrs ) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    public SnowingView(Context context,AttributeSet attrs,int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sensorManager.unregisterListener(this);
        removeFrameMessages();
        // Pending frame messages are removed before the thread quits, after the sensor listener
        // has been unregistered.
        handlerThread.quit();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void start() {
        running = true;
        setVisibility(VISIBLE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Halved as floats, e.g. a 64 by 48 bitmap gives the pivot (32, 24).
        centerX = this.bitmap.getWidth() / 2.0f;
        centerY = this.bitmap.getHeight() / 2.0f;

    }

    public void stop() {

        running = false;
        setVisibility(GONE);
        removeFrameMessages();
        sensorManager.unregisterListener(this);
    }

    //region private method
    private void initFromAttributes(Context context,AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,ViewStyleables.SnowingView);

        applyAttributes(a);

        a.recycle();

        // The field has to be assigned before initSensor, which reads it to get the sensor
        // service.
        this.context = context;

        initSensor();
        // The thread has to be started before createHandler, because HandlerThread.getLooper
        // returns null for a thread that has not been started.
        startThread();
        createHandler();
        createMatrix();
        createPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Every measure pass replaces the whole flake array with a new random set, so any
        // re-measure restarts the snowfall.
        createFlakes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake flake : flakes) {
            // The matrix is reset, then scaled about the bitmap centre, and the translation comes
            // only after update, so each flake is drawn at its new position.
            matrix.setTranslate(0, 0);
            matrix.postScale(flake.getScale(), flake.getScale(), centerX, centerY);
            flake.update();
            matrix.postTranslate(flake.getX(), flake.getY());
            // The paint colour carries only an alpha byte, so the bitmap is drawn with that
            // flake's transparency.
            paint.setColor(flake.getColor());
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        handler.sendEmptyMessage(233);
    }

    private void applyAttributes(TypedArray a) {

    }

    private void initSensor() {
        if(!isInEditMode()) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

    }

    private void startThread() {
        handlerThread = new HandlerThread("festival_thread");
        handlerThread.start();
    }

    private void createHandler() {
        handler = new FlakeHandler(this, handlerThread.getLooper());
    }

    private void removeFrameMessages() {
        handler.removeMessages(233);
    }

    private void createMatrix() {
        matrix = new Matrix();
    }

    private void createPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void createFlakes() {
        flakes = new Flake[15];


        for(int i = 0;i < flakes.length;i ++) {
            Flake flake = new FlakeBuilder()
            .setX(randomFlakeX())
            .setY(randomFlakeY())
            .setSpeed(randomFlakeSpeed())
            .setColor(randomFlakeAlpha())
            .setScale(randomFlakeScale())
            .build();
            flakes[i] = flake;

        }
    }

    //region random value for flake
    final float randomFlakeX() {
        // The argument spans the view width plus one bitmap width on each side, and the result is
        // shifted left by one bitmap width, matching the horizontal limits in isOutOfBounds.
        return RandomUtils.random(viewWidth + bitmap.getWidth() * 2) - bitmap.getWidth();
    }

    private float randomFlakeY() {
        // Subtracting the random value from the bitmap height puts starting Y values mostly above
        // or across the view, with none below one bitmap height.
        return bitmap.getHeight() - RandomUtils.random(viewHeight + bitmap.getHeight() * 2);
    }

    final float flakeStartY() {
        // Places a flake's top one bitmap height above the view, so the whole bitmap starts out of
        // sight.
        return -bitmap.getHeight();
    }

    private float randomFlakeSpeed() {
        return RandomUtils.random((float) ResourceUtil.dpToPx(120.0f), (float) ResourceUtil.dpToPx(200f));
    }

    private int randomFlakeAlpha() {
        // The 150 to 255 alpha moves into the top byte with RGB left at 0, e.g. 200 gives
        // 0xC8000000; 255 << 24 turns into a negative int, which is still the ARGB value
        // 0xFF000000.
        return RandomUtils.random(150, 255) << 24;
    }

    private float randomFlakeScale() {
        return RandomUtils.random(0.4f,1.3f);
    }

    //endregion

    final float randomDrift() {
        // A random 15 to 20 dp in pixels is multiplied by the negated fallSpeed, so the drift
        // always has the opposite sign to fallSpeed.
        return RandomUtils.random((float) ResourceUtil.dpToPx(15f), (float) ResourceUtil.dpToPx(20f)) * -fallSpeed;
    }

    boolean isOutOfBounds(float abx,float panx) {
        // A flake counts as out only when it is more than one bitmap width past either side or one
        // bitmap height below the bottom; there is no top limit, so flakes starting above the view
        // stay in bounds.
        return (abx < -bitmap.getWidth())
                || (abx > (viewWidth + bitmap.getWidth()))
                || panx > (viewHeight + bitmap.getHeight());
    }

    //endregion
}
