/*
 * Draws a horizontal row of loading dots whose count, gap, size and two colours come from view
 * attributes, plus a foreground dot joined by a bar to a second foreground dot that sits
 * mDotOffset pixels away. onMeasure derives all geometry from those attributes and builds one
 * infinite ValueAnimator that runs from 0 to one dot-plus-gap width. loading() and stop() start
 * and cancel that animator, and onDetachedFromWindow calls stop(). onDraw reads mCurrentDotIndex,
 * mDirection, mDotOffset and isSingleEnd, which the code here only initialises, and updateTheme
 * recolours all three paints.
 */
package com.ralrobex.spaceplus.junk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.h.a;
import solid.ren.skinlibrary.h.b;

/**
 * @Description 正在加载动画
 */
public class CustomLoading extends View implements b {
    private final static String TAG = CustomLoading.class.getSimpleName();

    /**
     * Values compared in onDraw: RIGHT draws the second dot and bar toward higher indices, and any
     * other value draws them toward lower ones.
     */
    private final static int DIRECTION_RIGHT = 1;
    private final static int DIRECTION_LEFT = 2;

    private final static int DEFAULT_DOTS_NUM = 3;
    private final static int DEFAULT_GAP = 3;
    private final static int DEFAULT_DOT_SIZE = 3;

    private Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mDotSize, mGapWidth;

    int mDotsNum;
    int mCurrentDotIndex;

    private float mFirstDotX, mDotCenterY;
    private float mTotalWidth, mOneGroupWidth;

    private float mCircleRadius;

    int mDirection = DIRECTION_RIGHT;
    float mDotOffset;

    ValueAnimator valueAnimator;

    /**
     * Chooses the drawing mode in onDraw: true keeps every dot in the background colour and grows
     * a bar out of the current dot, while false moves a dot from the current index toward its
     * neighbour.
     */
    boolean isSingleEnd = true;

    boolean mLoading = false;

    public CustomLoading(Context context) {
        this(context, null);
    }

    public CustomLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices read below: 0 is the background colour, 1 the foreground colour, 2 the dot
        // count, 3 the gap and 4 the dot size; the finally block recycles the array even if a read
        // throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.Dot_loading);
        try {
            mDotsNum = typedArray.getInt(2, DEFAULT_DOTS_NUM);
            mCurrentDotIndex = 0;
            mGapWidth = typedArray.getDimensionPixelOffset(3, DimenUtils.dpToPx(context, DEFAULT_GAP));
            mDotSize = typedArray.getDimensionPixelOffset(4, DimenUtils.dpToPx(context, DEFAULT_DOT_SIZE));

            mFrontPaint.setStyle(Paint.Style.FILL);
            bgColor = typedArray.getColor(0, ResourceUtil.getColor(com.hawk.clean.spaceplus.R.color.sk_custom_view_blue_bg));
            fgColor = typedArray.getColor(1, ResourceUtil.getColor(com.hawk.clean.spaceplus.R.color.sk_custom_view_blue_fg));
            mFrontPaint.setColor(fgColor);

            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mBackgroundPaint.setColor(bgColor);

            mPathPaint.setStyle(Paint.Style.FILL);
            mPathPaint.setColor(fgColor);

        } finally {
            typedArray.recycle();
        }

        ScrollUtils.addOnGlobalLayoutListener(this, new CustomLoadingLayoutListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 算出总的宽度
        mTotalWidth = mDotSize * mDotsNum + mGapWidth * (mDotsNum - 1);

        // The size from super is discarded, so the measure specs have no effect. For example, 3
        // dots of 9 px with 9 px gaps give mTotalWidth 27 + 18 = 45, and with 4 px side padding
        // the view measures 53 wide and 9 plus vertical padding tall.
        setMeasuredDimension((int) mTotalWidth + getPaddingLeft() + getPaddingRight(),
                (int) mDotSize + getPaddingTop() + getPaddingBottom());

        mOneGroupWidth = mDotSize + mGapWidth;
        mPathPaint.setStrokeWidth(mDotSize);
        mCircleRadius = mDotSize / 2f;

        mFirstDotX = getPaddingLeft() + mDotSize / 2f;
        mDotCenterY = getPaddingTop() + mDotSize / 2f;

        // The animator is built once, on the first measure, so a loading() call made earlier only
        // sets mLoading, and its range keeps the group width from that first pass. Each 500 ms
        // repeat sweeps from 0 to mOneGroupWidth.
        if (null == valueAnimator) {
            valueAnimator = ValueAnimator.ofFloat(0, mOneGroupWidth);
            valueAnimator.setDuration(500);
            valueAnimator.setStartDelay(RandomUtil.randInt(500));
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new CustomLoadingUpdateListener(this));
            valueAnimator.addListener(new CustomLoadingAnimatorListener(this));
        }
    }

    //开始动画
    public void loading() {
        if (null != valueAnimator) {
            if (!valueAnimator.isStarted()) {
                // stop() removes the update listener, so it is attached again before starting.
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.addUpdateListener(new CustomLoadingUpdateListener(this));
                valueAnimator.start();
            }
        } else {
            mLoading = true;
        }
    }

    // 停止动画
    public void stop() {
        // cancel() ends the run so isStarted() is false again, which lets loading() start it anew.
        if (null != valueAnimator) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Single-end mode: for example, index 0, a group of 18 and an offset of 9 put the second
        // foreground dot at mFirstDotX + 9, with the bar covering those 9 px.
        if (isSingleEnd) {
            for (int i = 0; i < mDotsNum; i++) {
                canvas.drawCircle(mFirstDotX + i * mOneGroupWidth, mDotCenterY,
                        mCircleRadius, mBackgroundPaint);
            }
            canvas.drawCircle(mFirstDotX + mCurrentDotIndex * mOneGroupWidth, mDotCenterY, mCircleRadius, mFrontPaint);
            if (mDirection == DIRECTION_RIGHT) {
                canvas.drawCircle(mFirstDotX + mCurrentDotIndex * mOneGroupWidth + mDotOffset, mDotCenterY, mCircleRadius, mFrontPaint);
                canvas.drawLine(mFirstDotX + mCurrentDotIndex * mOneGroupWidth, mDotCenterY, mFirstDotX + mCurrentDotIndex * mOneGroupWidth + mDotOffset, mDotCenterY, mPathPaint);
            } else {
                canvas.drawCircle(mFirstDotX + mCurrentDotIndex * mOneGroupWidth - mDotOffset, mDotCenterY, mCircleRadius, mFrontPaint);
                canvas.drawLine(mFirstDotX + mCurrentDotIndex * mOneGroupWidth, mDotCenterY, mFirstDotX + mCurrentDotIndex * mOneGroupWidth - mDotOffset, mDotCenterY, mPathPaint);
            }
        } else {
            for (int i = 0; i < mDotsNum; i++) {
                if (i != mCurrentDotIndex)
                    canvas.drawCircle(mFirstDotX + i * mOneGroupWidth, mDotCenterY,
                            mCircleRadius, mBackgroundPaint);
            }
            float startX = mFirstDotX + mCurrentDotIndex * mOneGroupWidth;
            float endX;
            float dotX;
            if (mDirection == DIRECTION_RIGHT) {
                endX = mFirstDotX + (mCurrentDotIndex + 1) * mOneGroupWidth;
                dotX = startX + mDotOffset;
                // endX - mDotOffset equals startX + group - offset, so this background dot meets
                // dotX at half the group (offset 9 of 18) and then slides back toward startX as
                // the moving dot goes on; before halfway it is not drawn.
                if (mDotOffset >= mOneGroupWidth / 2) {
                    canvas.drawCircle(endX - mDotOffset, mDotCenterY, mCircleRadius, mBackgroundPaint);
                }
            } else {
                // To the left, the neighbour is one group lower, and its background copy is drawn
                // at endX + offset for every offset.
                endX = mFirstDotX + (mCurrentDotIndex - 1) * mOneGroupWidth;
                dotX = startX - mDotOffset;
                canvas.drawCircle(endX + mDotOffset, mDotCenterY, mCircleRadius, mBackgroundPaint);
            }
            canvas.drawCircle(endX, mDotCenterY, mCircleRadius, mFrontPaint);
            canvas.drawCircle(dotX, mDotCenterY, mCircleRadius, mFrontPaint);
            canvas.drawLine(dotX, mDotCenterY, endX, mDotCenterY, mPathPaint);
        }
    }

    int bgColor;
    int fgColor;

    /**
     * Lists the two keys that updateTheme reads back from its map, each with its default colour
     * resource.
     */
    @Override
    public List<a> getChangeableItem() {
        List<a> list = new ArrayList<>();
        a changeBean = new a("custom_bg_color", com.hawk.clean.spaceplus.R.color.sk_custom_view_blue_bg);
        list.add(changeBean);

        changeBean = new a("custom_fg_color", com.hawk.clean.spaceplus.R.color.sk_custom_view_blue_fg);
        list.add(changeBean);
        return list;
    }

    @Override
    public void updateTheme(Map<String, Object> map) {
        // Both keys must map to non-null Integer values, because a missing key makes the unboxing
        // cast throw NullPointerException.
        bgColor = (int) map.get("custom_bg_color");
        mBackgroundPaint.setColor(bgColor);
        fgColor = (int) map.get("custom_fg_color");
        mFrontPaint.setColor(fgColor);
        mPathPaint.setColor(fgColor);
        invalidate();
    }
}
