/*
 * Draws two mirrored groups of four filled circles whose centers sit on curves built around the
 * view's half size, and can slide the whole view downward. onLayout turns each shape table into a
 * Path and a PathMeasure. onDraw places circle i at the fraction positions[i] of its path, sizes
 * it by radiusScales[i], fades it by alphas[i], then draws all four again flipped left to right
 * about the center. launch runs the cloud animator together with a translation animation; onDraw
 * only reads the per-cloud arrays, which are package-visible.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.main.view.AnimatorUtils;

public class CloudView extends View {

    private static final int cloudColor = Color.parseColor("#54bcff");
    private float halfWidth;
    private float halfHeight;
    float offset;
    /**
     * Each table is a list of coordinate rows that RocketPathUtils.createPath receives together
     * with the view's half width and half height.
     */
    static float[][] cloudShapeOne = {{0, 0},
            {-50, 80, -152, -53},};
    static float[][] cloudShapeTwo = {{0, 0},
            {-20, 60, -70, 61},
            {-197, 40, -325, -35},};

    static float[][] cloudShapeThree = {{0, 0},
            {-20, 60, -70, 86},
            {-117, 66, -165, 86},
            {-395, -24}};

    static float[][] cloudShapeFour = {{0, 0},
            {-20, 60, -80, 66},
            {-155, 20, -235, 56},
            {-375, -74}};

    Path cloudPath1 = new Path();
    Path cloudPath2 = new Path();
    Path cloudPath3 = new Path();
    Path cloudPath4 = new Path();

    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Per-cloud values indexed 0 to 3, matching paths 1 to 4: a position is a fraction of the path
     * length, and an alpha is a 0 to 1 fraction that onDraw scales to 255.
     */
    float[] radiusScales = new float[4];
    float[] positions = new float[4];
    float[] alphas = new float[4];
    /**
     * Base radii in pixels; the drawn radius is the base times the cloud's scale, so 180 at scale
     * 0.5 draws 90.
     */
    private float radius1 = 120f;
    private float radius2 = 120f;
    private float radius3 = 180f;
    private float radius4 = 180f;
    private ValueAnimator animator;

    PathMeasure cloudMeasure1;
    PathMeasure cloudMeasure2;
    PathMeasure cloudMeasure3;
    PathMeasure cloudMeasure4;

    /**
     * One buffer serves all eight drawCloud calls; each call overwrites it with a path point
     * before drawCircle reads it.
     */
    float[] positionBuffer = new float[2];

    RocketInterpolators cloudState;
    RocketTrailPaths cloudHelper;
    RocketSpreadPaths rocketState;

    public CloudView(Context context) {
        this(context, null);
    }

    public CloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(Color.RED);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(cloudColor);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(cloudColor);
        paint3.setStyle(Paint.Style.FILL);
        paint3.setColor(cloudColor);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setColor(cloudColor);
        cloudState = new RocketInterpolators();
        cloudHelper = new RocketTrailPaths();
        rocketState = new RocketSpreadPaths();

        animator = ValueAnimator.ofFloat(0, 1f);
        // Default duration; launch replaces it with its own argument.
        animator.setDuration(2000);
        // The update listener is handed this view and is called on each animation frame.
        animator.addUpdateListener(new CloudUpdateListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorUtils.release(animator);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division happens before the float conversion, so a width of 1081 pixels gives
        // 540.
        halfWidth = getMeasuredWidth() / 2;
        halfHeight = getMeasuredHeight() / 2;
        // Paths and measures are rebuilt on each layout so they follow the current size, and
        // onDraw depends on the measures existing.
        cloudPath1 = RocketPathUtils.createPath(cloudShapeOne, true, halfWidth, halfHeight);
        cloudPath2 = RocketPathUtils.createPath(cloudShapeTwo, true, halfWidth, halfHeight);
        cloudPath3 = RocketPathUtils.createPath(cloudShapeThree, true, halfWidth, halfHeight);
        cloudPath4 = RocketPathUtils.createPath(cloudShapeFour, true, halfWidth, halfHeight);

        cloudMeasure1 = new PathMeasure(cloudPath1, false);
        cloudMeasure2 = new PathMeasure(cloudPath2, false);
        cloudMeasure3 = new PathMeasure(cloudPath3, false);
        cloudMeasure4 = new PathMeasure(cloudPath4, false);
    }

    public Animator getCloudAnimator() {
        return animator;
    }

    public void launch(int launchStartDelay) {
        // The cloud animator runs for the whole launch time and the slide starts at its midpoint:
        // launch(2000) animates the clouds for 2 s while the view moves 1000 pixels down between 1
        // s and 2 s.
        animator.setDuration(launchStartDelay);
        // 火箭升空动画
        ObjectAnimator takeOffAnim = ObjectAnimator.ofObject(this,
                "translationY", new FloatEvaluator(), 0, 1000);
        takeOffAnim.setStartDelay(launchStartDelay / 2);
        takeOffAnim.setDuration(1000L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, takeOffAnim);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Alpha is set only here, so the mirrored pass below draws with the same fade.
        paint1.setAlpha((int) (alphas[0] * 255));
        drawCloud(canvas, cloudPath1, cloudMeasure1, positions[0], positionBuffer, radius1 * radiusScales[0], paint1);
        paint2.setAlpha((int) (alphas[1] * 255));
        drawCloud(canvas, cloudPath2, cloudMeasure2, positions[1], positionBuffer, radius2 * radiusScales[1], paint2);
        paint3.setAlpha((int) (alphas[2] * 255));
        drawCloud(canvas, cloudPath3, cloudMeasure3, positions[2], positionBuffer, radius3 * radiusScales[2], paint3);
        paint4.setAlpha((int) (alphas[3] * 255));
        drawCloud(canvas, cloudPath4, cloudMeasure4, positions[3], positionBuffer, radius4 * radiusScales[3], paint4);

        canvas.save();
        // Scaling x by -1 about the center mirrors every following draw until restore.
        canvas.scale(-1, 1, halfWidth, halfHeight);
        drawCloud(canvas, cloudPath1, cloudMeasure1, positions[0], positionBuffer, radius1 * radiusScales[0], paint1);
        drawCloud(canvas, cloudPath2, cloudMeasure2, positions[1], positionBuffer, radius2 * radiusScales[1], paint2);
        drawCloud(canvas, cloudPath3, cloudMeasure3, positions[2], positionBuffer, radius3 * radiusScales[2], paint3);
        drawCloud(canvas, cloudPath4, cloudMeasure4, positions[3], positionBuffer, radius4 * radiusScales[3], paint4);
        canvas.restore();
    }

    private void drawCloud(Canvas canvas, Path cloudPath1, PathMeasure cloudMeasure1, float position, float[] positionBuffer, float currentRadius, Paint paint1) {
        // getPosTan finds the point at the given fraction of the path length, where 0 is the
        // path's start and 1 its end; only the position is requested.
        float length = cloudMeasure1.getLength();
        cloudMeasure1.getPosTan(length * position, positionBuffer, null);
        canvas.drawCircle(positionBuffer[0], positionBuffer[1], currentRadius, paint1);
    }

}
