/*
 * Draws seven concentric stroked rings around the view's center. Each ring is shaded with a sweep
 * gradient from a shared start color to its own color, and is turned 30 degrees further than the
 * ring inside it. Colors are loaded once in the constructor and can be replaced later through
 * updateTheme, which reads the same eight keys that getChangeableItem lists and then redraws. Ring
 * radii come from fixed dp values rather than from the measured size.
 */
package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.h.a;
import solid.ren.skinlibrary.h.b;

/**
 * 黑洞效果 view
 * 清理页面黑洞发光环的View
 */
public class BlackHoleView extends View implements b {
    public static final String TAG = BlackHoleView.class.getSimpleName();
    /**
     * Base radius in dp. The first drawn ring sits one mCircleDistance beyond it.
     */
    public static final int DEFAULT_FIRST_CIRCLE = 60;
    /**
     * These keys are shared by getChangeableItem and updateTheme. The two must stay in step, or
     * updateTheme unboxes a null.
     */
    public static final String BHV_COLOR_1 ="bhv_color_1";
    public static final String BHV_COLOR_2 ="bhv_color_2";
    public static final String BHV_COLOR_3 ="bhv_color_3";
    public static final String BHV_COLOR_4 ="bhv_color_4";
    public static final String BHV_COLOR_5 ="bhv_color_5";
    public static final String BHV_COLOR_6 ="bhv_color_6";
    public static final String BHV_COLOR_7 ="bhv_color_7";
    public static final String BHV_GRADIENT_START="bhv_gradient_start";

    private Context mContext;
    private int mCircleCount;
    private int[] mCcolorArray;

    private Resources mResources;
    private int mCircleDistance;
    private Paint mPaint;
    private boolean isReDraw;
    private int mGradientStartColor;
    /**
     * Degrees each ring is turned relative to the ring inside it. The rotation accumulates across
     * the loop in onDraw.
     */
    private int mRotate = 30;
    int mInnerCircle;
    int ringWidth;

    public BlackHoleView(Context context) {
        this(context, null);
    }

    public BlackHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The array size and the seven color loads below depend on this count, and onDraw indexes
        // mCcolorArray up to mCircleCount - 1, so changing one requires changing the other.
        mCircleCount = 7;
        // 把颜色值放入到数组
        mCcolorArray = new int[mCircleCount];
        mResources = mContext.getResources();
        mCcolorArray[0] = ResourceUtil.getColor(R.color.sk_blackholeview_color1);
        mCcolorArray[1] = ResourceUtil.getColor(R.color.sk_blackholeview_color2);
        mCcolorArray[2] = ResourceUtil.getColor(R.color.sk_blackholeview_color3);
        mCcolorArray[3] = ResourceUtil.getColor(R.color.sk_blackholeview_color4);
        mCcolorArray[4] = ResourceUtil.getColor(R.color.sk_blackholeview_color5);
        mCcolorArray[5] = ResourceUtil.getColor(R.color.sk_blackholeview_color6);
        mCcolorArray[6] = ResourceUtil.getColor(R.color.sk_blackholeview_color7);
        mGradientStartColor = ResourceUtil.getColor(R.color.sk_blackholeview_gradient_start_color);

        // Gap between neighbouring rings, 10dp.
        mCircleDistance = DimenUtils.dpToPx(mContext, 10);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.STROKE); // 设置空心

        mInnerCircle = DimenUtils.dpToPx(mContext, DEFAULT_FIRST_CIRCLE);
        // The stroke is 3dp wide, which is narrower than the 10dp gap, so the rings do not touch.
        ringWidth = DimenUtils.dpToPx(mContext, 3);
        mPaint.setStrokeWidth(ringWidth);// 环宽

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        NLog.e(TAG, "onDraw");
        final int cx = getWidth() / 2;
        final int cy = getHeight() / 2;

        // The radius grows by the gap before each draw. With a 60dp base and a 10dp gap, the rings
        // are 70, 80 and so on up to 130dp.
        int circleWidth = mInnerCircle;

        for (int i = 0; i < mCircleCount; i++) {
            circleWidth += mCircleDistance;
            // 渐变颜色
            int[] colors = new int[] { mGradientStartColor, mCcolorArray[i] };
            // 着色器
            SweepGradient sweepGradient = new SweepGradient(cx, cy,
                    colors, null);
            mPaint.setShader(sweepGradient);
            // 旋转cavans
            canvas.rotate(-mRotate, cx, cy);
            // 绘制圆圈
            canvas.drawCircle(cx, cy, circleWidth, mPaint);
        }
    }

    @Override
    public List<a> getChangeableItem() {
        // Each entry pairs a theme key with the color resource the constructor uses for it, eight
        // entries in all.
        List<a> attrsList = new ArrayList<a>();
        attrsList.add(new a(BHV_COLOR_1, R.color.sk_blackholeview_color1));
        attrsList.add(new a(BHV_COLOR_2, R.color.sk_blackholeview_color2));
        attrsList.add(new a(BHV_COLOR_3, R.color.sk_blackholeview_color3));
        attrsList.add(new a(BHV_COLOR_4, R.color.sk_blackholeview_color4));
        attrsList.add(new a(BHV_COLOR_5, R.color.sk_blackholeview_color5));
        attrsList.add(new a(BHV_COLOR_6, R.color.sk_blackholeview_color6));
        attrsList.add(new a(BHV_COLOR_7, R.color.sk_blackholeview_color7));
        attrsList.add(new a(BHV_GRADIENT_START, R.color.sk_blackholeview_gradient_start_color));
        return attrsList;
    }

    @Override
    public void updateTheme(Map<String,Object> attrsMap) {
        // Each value is cast and unboxed, so a missing key or a non-Integer value throws an
        // exception instead of keeping the old color.
        mCcolorArray[0] = (Integer) attrsMap.get(BHV_COLOR_1);
        mCcolorArray[1] = (Integer) attrsMap.get(BHV_COLOR_2);
        mCcolorArray[2] = (Integer) attrsMap.get(BHV_COLOR_3);
        mCcolorArray[3] = (Integer) attrsMap.get(BHV_COLOR_4);
        mCcolorArray[4] = (Integer) attrsMap.get(BHV_COLOR_5);
        mCcolorArray[5] = (Integer) attrsMap.get(BHV_COLOR_6);
        mCcolorArray[6] = (Integer) attrsMap.get(BHV_COLOR_7);
        mGradientStartColor= (Integer) attrsMap.get(BHV_GRADIENT_START);
        // Triggers onDraw, so the rings are redrawn with the new colors.
        invalidate();
    }
}
