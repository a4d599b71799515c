/*
 * Draws a rotating scan: a dashed ring, two inner guide circles and a 72-degree gradient sector
 * that turns once per period, with bubbles shown inside the sector. The rotation animator drives
 * it all: each update stores the angle, may take a bubble from the pool, places it with armPop and
 * redraws, and each finished turn stops every bubble and returns it to the pool. startScan begins
 * turning; stopScan cancels it and plays a 500 ms ring-thinning animation, then reports to the
 * setCallback listener. Geometry and shaders come from the laid-out size in compute, and the skin
 * library recolors the view through getChangeableItem and updateTheme.
 */
package com.ralrobex.spaceplus.junk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import solid.ren.skinlibrary.h.a;
import solid.ren.skinlibrary.h.b;

public class ScanViewNew extends View implements b {

    private static final String TAG = ScanViewNew.class.getSimpleName();
    private Paint mCircleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mFanShapedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill color of the sector's trailing part; changeBgColor and updateTheme replace it.
     */
    private int mBgColor = ResourceUtil.getColor(R.color.sk_layout_top_color);
    private int mCircleBgColor = ResourceUtil.getColor(R.color.sk_dash_circle_bg);
    // 扇形外环最深的颜色
    private int mCircleEndColor = ResourceUtil.getColor(R.color.sk_dash_circle_fg);
    /**
     * Full outer ring width in pixels, from attribute index 3 or 10 dp; also the start value of
     * the disappear animation.
     */
    private float mCircleStrokeWidth;
    // 小气泡的半径最大值
    private float mMaxPopRadius;
    // 旋转一周的时长
    private int mRotateDuration;
    private ValueAnimator mRotateAnimator;
    // 当前旋转的角度 360度旋转一周
    int mRotateDregress;
    float mFraction;
    private static final int STROKE_WIDTH = 10;
    /**
     * Bubbles are placed this many degrees past the sector's leading edge; see resetPop.
     */
    private static final int OFFSET_ANGLE = 30;
    private static final int SMALL_STROKE_WIDTH = 1;
    // 扇形外环未旋转时矩形框
    private RectF mArcRect;
    private float mCenterX;
    private float mCenterY;
    /**
     * Half the smaller padded side; every radius set in compute derives from it.
     */
    private float mTotalR;
    // 大圆环半径
    float mCircleR;
    private float mSmallCircleStrokeWidth;
    /**
     * Spacing of the two guide circles, drawn at one and two times this value, i.e. a third and
     * two thirds of mTotalR.
     */
    private float mSmallCircleAverage;
    private Shader mCircleBgShader;
    private RectF mFanShapedRect;
    private Shader mFanShapedShader;
    private int[] mCircleColors = new int[] { mCircleBgColor, mCircleBgColor, mCircleEndColor };
    private int[] mFanColors = new int[] { mBgColor, mBgColor, mCircleBgColor };
    private float[] mPositions = new float[] { 0.0f, 0.8f, 1.0f };
    // 气泡产生的位置
    private float mPopPositionR;
    // 气泡动画时长
    private int mPopDuration;
    // 随机数产生气泡的概率
    float mPopFactor;
    // 气泡集合
    List<PopAnim> mPops = new ArrayList<PopAnim>();
    /**
     * Ten is only the list's initial capacity: the pool grows with every recycled bubble and
     * builds new ones when empty.
     */
    ObjectCachePool<PopAnim> pool = new PopAnimPool(this, 10);
    /**
     * Reused clip path for the bubbles, rebuilt every frame in onDraw.
     */
    Path mPath = new Path();
    // 圆圈消失动画
    private ValueAnimator mDispearAnimator;
    // 圆圈逐渐抖动消失的圆圈当前宽度
    float mCurrentCircleStrokeWidth;
    // 是否正在播放消失动画
    volatile boolean isDispearing = false;
    /**
     * Set when the disappear animation is cancelled so onDraw draws no ring; cleared on start and
     * end.
     */
    volatile boolean isStoped = false;
    /**
     * Receives onAnimationEnd of the disappear animation; set via setCallback, cleared on detach.
     */
    Animator.AnimatorListener mListener;
    Random mRandom;

    /**
     * Only stops new bubbles from being spawned in the rotation update; running bubbles keep going
     * until the turn ends.
     */
    public void setShowPop(boolean showPop) {
        mShowPop = showPop;
    }

    // 是否显示气泡
    boolean mShowPop = true;

    public ScanViewNew(Context context) {
        this(context, null);
    }

    /**
     * Order matters: init must fill the attribute values before the paints read the stroke widths
     * and the animators read the duration and start width.
     */
    public ScanViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mCircleBgPaint.setStyle(Paint.Style.STROKE);
        mCircleBgPaint.setStrokeWidth(mCircleStrokeWidth);
        mCircleBgPaint.setColor(mCircleBgColor);

        mArcBgPaint.setStyle(Paint.Style.STROKE);
        mArcBgPaint.setStrokeWidth(mCircleStrokeWidth);

        mFanShapedPaint.setStyle(Paint.Style.FILL);

        mSmallCirclePaint.setStyle(Paint.Style.STROKE);
        mSmallCirclePaint.setColor(mCircleBgColor);
        mSmallCirclePaint.setStrokeWidth(mSmallCircleStrokeWidth);

        // Angle animator: 0 to 360 degrees linearly, repeating forever; one cycle lasts
        // mRotateDuration, 1500 ms by default.
        mRotateAnimator = ValueAnimator.ofInt(0, 360);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotateDregress = (Integer) animation.getAnimatedValue();
                mFraction = animation.getAnimatedFraction();
                // Each update spawns a bubble with probability mPopFactor; e.g. at 60 updates per
                // second a 1.5 s turn has 90 updates, so the default 0.05 gives about 4.5 bubbles
                // per turn.
                if (mShowPop && mRandom.nextFloat() < mPopFactor) {
                    PopAnim pop = pool.getObj();
                    // getObj returns null only after the pool was released.
                    if (pop != null) {
                        armPop(pop);
                        // mPops is guarded by this view's monitor, the same lock held by stopScan,
                        // the repeat handler and onDetachedFromWindow.
                        synchronized (ScanViewNew.this) {
                            mPops.add(pop);
                        }
                        pop.start();
                    }
                }
                invalidate();
            }
        });

        mRotateAnimator.setDuration(mRotateDuration).setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each finished turn stops every bubble and returns it to the pool, so a bubble
                // lives at most until the end of the turn it spawned in.
                synchronized (ScanViewNew.this) {
                    for (int i = 0; i < mPops.size(); i++) {
                        mPops.get(i).stopAnim();
                        pool.recycle(mPops.get(i));
                    }
                    mPops.clear();
                }
            }
        });
        // Seeded from the thread's CPU time; it must exist before the first update, which uses it
        // to spawn, size and place bubbles.
        mRandom = new Random(SystemClock.currentThreadTimeMillis());

        // Shrinks the ring width from the full stroke to 0 over 500 ms; onDraw turns that width
        // into a ring that thins toward its inner edge.
        mDispearAnimator = ValueAnimator.ofFloat(mCircleStrokeWidth, 0);
        mDispearAnimator.setDuration(500);
        mDispearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentCircleStrokeWidth = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        mDispearAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator also reports onAnimationEnd after a cancel, so isStoped is reset there
            // and mListener is told in both cases.
            public void onAnimationCancel(Animator animation) {
                isStoped = true;
            }

            public void onAnimationStart(Animator animation){
                isStoped = false;
            };

            @Override
            public void onAnimationEnd(Animator animation) {
                isDispearing = false;
                isStoped = false;
                if (null != mListener) {
                    mListener.onAnimationEnd(animation);
                }
            }
        });
    }

    public void init(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 turn duration (1500 ms default), 2 maximum bubble radius
        // (20 dp), 3 ring stroke (10 dp), 4 spawn probability (0.05).
        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, ViewStyleables.ScanViewNew);
        try {
            mCircleStrokeWidth = typedArr.getDimensionPixelOffset(3,
                    DimenUtils.dpToPx(context, STROKE_WIDTH));
            // compute later replaces this with a value derived from the laid-out size.
            mMaxPopRadius = typedArr.getDimensionPixelOffset(2,
                    DimenUtils.dpToPx(context, 20));
            mRotateDuration = typedArr.getInt(0, 1500);
            mPopFactor = typedArr.getFloat(4, 0.05f);
            mSmallCircleStrokeWidth = DimenUtils.dpToPx(context, SMALL_STROKE_WIDTH);
            // A bubble lasts as long as the sector takes to turn 72 degrees: 1500 × 72 / 360 = 300
            // ms.
            mPopDuration = (int) (mRotateDuration * 72f / 360f);
        } finally {
            // The TypedArray is recycled even if a read throws, hence finally.
            typedArr.recycle();
        }
    }

    /**
     * Radius is random between a third of the maximum and the maximum, e.g. a maximum of 30 gives
     * 10 to 30.
     */
    final PopAnim createAPop() {
        float plus = mMaxPopRadius / 3;
        float popRadius = plus + (mRandom.nextFloat() * (mMaxPopRadius - plus));
        return new PopAnim(this, popRadius, mPopDuration);
    }

    /**
     * Gives a new or recycled bubble (stopAnim removed its listener) a new place and a restart
     * listener: when its animation ends while the view turns, the bubble is moved and restarted,
     * so it loops until stopAnim.
     */
    final void armPop(final PopAnim popAnim) {
        popAnim.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A bubble loops only while the scan view turns.
                if (mRotateAnimator.isRunning()) {
                    resetPop(popAnim);
                    popAnim.start();
                }
            }
        });
        resetPop(popAnim);
    }

    /**
     * Places the bubble OFFSET_ANGLE degrees ahead of the sector's leading edge, at a random
     * distance from half of mPopPositionR up to all of it. Angles grow clockwise with y pointing
     * down, as in drawArc, so the point lies outside the sector the clip in onDraw keeps visible
     * until the sector turns onto it. E.g. angle 90 and distance 40 give 120 degrees, i.e.
     * (centerX − 20, centerY + 34.6).
     */
    final void resetPop(PopAnim popAnim) {
        float popPlus = mPopPositionR / 2;
        float popRandom = popPlus + (mRandom.nextFloat() * (mPopPositionR - popPlus));
        popAnim.resetCoordinate((float) (popRandom * Math.cos((mRotateDregress + OFFSET_ANGLE)
                * Math.PI / 180) + mCenterX), (float) (popRandom * Math.sin((mRotateDregress + OFFSET_ANGLE) * Math.PI
                / 180) + mCenterY));
    }

    public void startScan() {
        if (null != mRotateAnimator) {
            // Only the rotation is started; bubbles begin from its update listener.
            mRotateAnimator.start();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e(TAG, "onFinishInflate");
    }

    // 停止扫描的时候扫描界面的抖动
    public synchronized void stopScan() {
        // Calls while the ring is already disappearing are ignored. Unlike the repeat handler, the
        // bubbles stopped here are dropped rather than returned to the pool.
        if (!isDispearing) {
            // Cancelling stops further angle updates and with them bubble spawning.
            mRotateAnimator.cancel();
            for (int i = 0; i < mPops.size(); i++) {
                mPops.get(i).stopAnim();
            }
            mPops.clear();
            // Set before starting, so onDraw switches to the thinning ring from the animation's
            // first frame.
            isDispearing = true;
            mDispearAnimator.start();
        }
    }

    public void setCallback(Animator.AnimatorListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorUtils.release(mDispearAnimator);
        AnimatorUtils.release(mRotateAnimator);
        // Bubbles are stopped under the same lock the update listener uses to add them.
        synchronized (this) {
            for (int i = 0; i < mPops.size(); i++) {
                mPops.get(i).stopAnim();
            }
            mPops.clear();
        }
        mListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        compute();
    }

    private void compute() {
        // The halving is integer division, so an odd inner width such as 201 with no padding gives
        // a center of 100, not 100.5.
        mCenterX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        mCenterY = (getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / 2 + getPaddingTop();
        mTotalR = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight()
                - getPaddingBottom() - getPaddingTop()) / 2f;
        // Centering the stroke on mTotalR − stroke/2 puts its outer edge exactly at mTotalR; e.g.
        // mTotalR 100 and a 20 px stroke give 90.
        mCircleR = mTotalR - mCircleStrokeWidth / 2;
        mSmallCircleAverage = mTotalR / 3;
        // Dashes of 2 px on and 4 px off, shared by the dashed circle and the rotating arc.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 2, 4, 2, 4 }, 0);
        mCircleBgPaint.setPathEffect(dashPathEffect);

        mArcRect = new RectF(mCenterX - mCircleR, mCenterY - mCircleR, mCenterX + mCircleR, mCenterY + mCircleR);
        // Sweep gradients are built around the current center, so they are rebuilt on every
        // layout.
        mCircleBgShader = new SweepGradient(mCenterX, mCenterY, mCircleColors, mPositions);
        mArcBgPaint.setShader(mCircleBgShader);
        mArcBgPaint.setPathEffect(dashPathEffect);
        // The sector stops at the ring's inner edge: 100 − 20 = 80 in the example.
        float fanRadius = mTotalR - mCircleStrokeWidth;
        mFanShapedRect = new RectF(mCenterX - fanRadius, mCenterY - fanRadius, mCenterX + fanRadius, mCenterY
                + fanRadius);

        mFanShapedShader = new SweepGradient(mCenterX, mCenterY, mFanColors, mPositions);
        mFanShapedPaint.setShader(mFanShapedShader);

        // Continuing the example, 80 / 8 = 10 px maximum bubble radius and a placement radius of
        // 70, so a bubble at the farthest point still ends within 80.
        mMaxPopRadius = fanRadius / 8;
        mPopPositionR = fanRadius - mMaxPopRadius;

    }

    @Override
    public List<a> getChangeableItem() {
        // Lists the three color keys updateTheme reads back from its map, each paired with the
        // color resource used at construction.
        List<a> results = new ArrayList<a>();
        results.add(new a("layout_top_color", R.color.sk_layout_top_color));
        results.add(new a("dash_circle_bg", R.color.sk_dash_circle_bg));
        results.add(new a("dash_circle_fg", R.color.sk_dash_circle_fg));
        return results;
    }

    @Override
    public void updateTheme(Map<String, Object> colorMap) {
        mCircleBgColor = (Integer) colorMap.get("dash_circle_bg");
        mCircleEndColor = (Integer) colorMap.get("dash_circle_fg");
        // Both gradients are rebuilt around the current center; compute later rebuilds them from
        // these same arrays, so the theme survives a relayout.
        mCircleColors = new int[] { mCircleBgColor, mCircleBgColor, mCircleEndColor };
        mCircleBgShader = new SweepGradient(mCenterX, mCenterY, mCircleColors, mPositions);
        mArcBgPaint.setShader(mCircleBgShader);
        mCircleBgPaint.setColor(mCircleBgColor);
        mSmallCirclePaint.setColor(mCircleBgColor);

        mBgColor = (Integer) colorMap.get("layout_top_color");
        mFanColors = new int[] { mBgColor, mBgColor, mCircleBgColor };
        mFanShapedShader = new SweepGradient(mCenterX, mCenterY, mFanColors, mPositions);
        mFanShapedPaint.setShader(mFanShapedShader);

        invalidate();
    }

    public void changeBgColor(int newBgColor) {
        // Only the sector gradient uses the background color, so only it is rebuilt; an unchanged
        // color skips the rebuild and redraw.
        if (newBgColor != mBgColor) {
            mBgColor = newBgColor;
            mFanColors = new int[] { mBgColor, mBgColor, mCircleBgColor };
            mFanShapedShader = new SweepGradient(mCenterX, mCenterY, mFanColors, mPositions);
            mFanShapedPaint.setShader(mFanShapedShader);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While disappearing only the thinning ring is drawn, and after a cancel nothing until the
        // end callback clears the flags.
        if (!isDispearing) {
            // 画背景圈
            mCircleBgPaint.setStrokeWidth(mCircleStrokeWidth);
            // Reset here because the disappear branch changes this paint's width.
            canvas.drawCircle(mCenterX, mCenterY, mCircleR, mCircleBgPaint);
            // 画弧形可旋转的圈
            canvas.save();
            canvas.rotate(mRotateDregress, mCenterX, mCenterY);
            // Rotating the canvas turns the arc, the sector and their gradients together; the span
            // from −72 to 0 degrees is gradient positions 0.8 to 1.0 (72/360 = 0.2), so each fades
            // from base color at the trailing edge to end color at the leading edge.
            canvas.drawArc(mArcRect, -72, 72, false, mArcBgPaint);
            // 画扇形
            canvas.drawArc(mFanShapedRect, -72, 72, true, mFanShapedPaint);
            // 逆方向旋转还原
            canvas.restore();
            canvas.drawCircle(mCenterX, mCenterY, mSmallCircleAverage, mSmallCirclePaint);
            canvas.drawCircle(mCenterX, mCenterY, mSmallCircleAverage * 2, mSmallCirclePaint);
            canvas.save();
            // The clip path is built without rotation, so its start angle adds the angle itself to
            // match the sector; on API 15 and below bubbles are drawn unclipped.
            if (Build.VERSION.SDK_INT > 15) {
                mPath.reset();
                mPath.addArc(mFanShapedRect, mRotateDregress - 72, 72);
                mPath.lineTo(mCenterX, mCenterY);
                mPath.close();
                canvas.clipPath(mPath);
            }
            // 画气泡
            for (int i = 0; i < mPops.size(); i++) {
                mPops.get(i).draw(canvas);
            }
            canvas.restore();
        } else if (!isStoped) {
            // -- 画逐渐消失的圈
            int circleR = (int) (mTotalR - (mCircleStrokeWidth - mCurrentCircleStrokeWidth)
                    - mCurrentCircleStrokeWidth / 2);
            // circleR keeps the ring's inner edge fixed at mTotalR − stroke while its width
            // shrinks: with mTotalR 100 and stroke 20, width 20 gives radius 90 (band 80 to 100),
            // width 10 gives 85 (band 80 to 90), width 0 gives 80; the radius is truncated to an
            // int.
            mCircleBgPaint.setStrokeWidth(mCurrentCircleStrokeWidth);
            canvas.drawCircle(mCenterX, mCenterY, circleR, mCircleBgPaint);
        }

    }
}
