/*
 * Draws a gauge with three parts. A dashed 267-degree arc from 136 degrees has a gradient share
 * that follows mainPercent. A short bottom arc carries a thin curve and knob that follow
 * subPercent. An inner arc has a pulsing dot at the main angle. onLayout calls computeLayout,
 * which derives center, radii, paths and the sweep shader from the measured size and rebuilds the
 * ripples drawn last in onDraw. setPercents passes both percentages to scanHelper, and updateTheme
 * swaps colors and rebuilds paints and shader.
 */
package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeDashView extends View implements solid.ren.skinlibrary.h.b {

	private static final String TAG = HomeDashView.class.getSimpleName();
	private Shader sweepShader;
	private int memPercent;
	private int sdPercent;
	ValuesChangedListener valueCallback;
	AbsDashScanHelper scanHelper;
	/**
	 * Canvas angles run clockwise from the positive x axis, so the arc spans 136 to 403 (43)
	 * degrees, leaving its gap at the bottom.
	 */
	float startAngle = 136;
	float sweepAngle = 267;
	/**
	 * Share of a full turn the arc covers, 267 / 360 ≈ 0.742; updateShader scales gradient stops
	 * by it so the colors fit the arc.
	 */
	float angleScale = sweepAngle / 360;
	float scale = 1.0f;
	private float centerX;
	private float centerY;
	private float outerRadius;
	private float innerRadius;
	private float arcRadius;
	private RectF innerRect;
	private RectF arcRect;
	private Path pathOuter;
	private Path pathInner;

	// stroke width for dash paint and progress paint
	private int strokeWidth;
	private int thinStroke;
	private int smallDotRadius;
	private int knobRadius;
	private int arcStroke;
	private int innerGap;
	private int outerGap;

	private int dashBgColor;
	private int bottomDashBgColor;
	private int dashFgColor;
	private int gradientColor1;
	private int gradientColor2;
	private int gradientColor3;
	private int layoutTopColor;
	private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 3 px drawn, 6 px gap, repeated; progressPaint shares it, so the progress overlay is dashed
	 * too.
	 */
	private PathEffect dashEffect = new DashPathEffect(new float[] { 3, 6, 3, 6 }, 0);

	private Paint outerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint innerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Paint for the small knob at end
	private Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Paint for that thin top curve.
	private Paint topArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Lets startAnimation and stopAnimation act only on an actual state change.
	 */
	AtomicBoolean running = new AtomicBoolean(false);
	Runnable tickTask = new RippleStarter(this);

	/**
	 * Halo factor from 0 to 1; onDraw maps it onto radii from smallDotRadius to knobRadius.
	 */
	float pulseFraction = 1.0f;
	boolean detached = false;

	// percents of two outer dash
	int mainPercent = 0;
	int subPercent = 0;

	private ValueAnimator animator;
	List<RippleAnimator> activeAnimators = new ArrayList<>();

	public HomeDashView(Context ctx) {
		this(ctx, null);
	}

	public HomeDashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run first, since the stroke widths set below come from it.
		initAttributes(context, attrs);
		dashPaint.setStyle(Style.STROKE);
		dashPaint.setStrokeWidth(strokeWidth);
		dashPaint.setPathEffect(dashEffect);

		progressPaint.setStyle(Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setPathEffect(dashEffect);

		bottomPaint.setStyle(Style.STROKE);
		bottomPaint.setStrokeWidth(strokeWidth);

		topArcPaint.setStyle(Style.STROKE);
		topArcPaint.setStrokeWidth(thinStroke);
		topArcPaint.setStrokeCap(Cap.ROUND);

		knobPaint.setStyle(Style.FILL);
		knobPaint.setStrokeWidth(thinStroke);

		glowPaint.setStyle(Style.FILL);

		outerArcPaint.setStyle(Style.STROKE);
		outerArcPaint.setStrokeWidth(arcStroke);
		outerArcPaint.setStrokeCap(Cap.ROUND);
		outerArcPaint.setStrokeJoin(Paint.Join.ROUND);
		innerArcPaint.setStyle(Style.STROKE);
		innerArcPaint.setStrokeWidth(arcStroke);
		// Shaders are left for computeLayout because they need the view center.
		updatePaints();
	}

	private void updatePaints() {
		dashPaint.setColor(dashBgColor);
		bottomPaint.setColor(bottomDashBgColor);
		topArcPaint.setColor(layoutTopColor);
		knobPaint.setColor(dashFgColor);
		outerArcPaint.setColor(dashBgColor);
	}

	private void initAttributes(Context ctx, AttributeSet attrs) {
		// Styleable indices 0 to 6 are read by position; gradient colors 2 and 3 fall back to
		// color 1, and the bottom dash color comes only from resources.
		TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.HomeDashView);
		try {
			strokeWidth = a.getDimensionPixelOffset(0, DimenUtils.dpToPx(ctx, 20));
			thinStroke = DimenUtils.dpToPx(ctx, 1);
			smallDotRadius = DimenUtils.dpToPx(ctx, 2);
			knobRadius = DimenUtils.dpToPx(ctx, 4);
			arcStroke = DimenUtils.dpToPx(ctx, 1);
			innerGap = DimenUtils.dpToPx(ctx, 10);
			outerGap = DimenUtils.dpToPx(ctx, 7);

			gradientColor1 = a.getColor(1, ResourceUtil.getColor(R.color.sk_gradient_1));
			gradientColor2 = a.getColor(2, gradientColor1);
			gradientColor3 = a.getColor(3, gradientColor1);

			layoutTopColor = a.getColor(4, ResourceUtil.getColor(R.color.sk_bg_color));
			dashBgColor = a.getColor(5, ResourceUtil.getColor(R.color.sk_dash_circle_bg));
			bottomDashBgColor = ResourceUtil.getColor(R.color.sk_bottom_dash_circle_bg);
			dashFgColor = a.getColor(6, ResourceUtil.getColor(R.color.sk_dash_circle_fg));
		} finally {
			a.recycle();
		}

		scanHelper = new DashScanListener(this);
		// Channel order fixes value order in every frame: sd first, mem second.
		scanHelper.setChannelNames(new String[] { "sd", "mem" });
		// Infinite reverse repeats run the fraction 0 to 1 and back, 500 ms each way.
		animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
		animator.setRepeatCount(-1);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new DashFractionUpdater(this));

	}

	public void startAnimation() {
		// Only the first call after a stop posts the delayed task, so repeated calls don't stack
		// tasks.
		if (running.compareAndSet(false, true)) {
			postDelayed(new DashRedrawTask(this), 500);
		}
	}

	public void stopAnimation() {
		// Only a running view cancels its ripples and drops the pending tickTask.
		if (running.compareAndSet(true, false)) {
			for (RippleAnimator ra : activeAnimators) {
				ra.cancel();
			}
			removeCallbacks(tickTask);
		}
	}

	private RippleAnimator createArc(float angleStart, float angleEnd, float widthFraction, int alpha) {
		RippleAnimator ra = new RippleAnimator(centerX, centerY, angleStart, angleEnd, widthFraction, alpha);
		ra.addUpdateListener(new DashInvalidateListener(this));
		ra.addListener(new DashAnimEndListener(this));

		return ra;
	}

	@Override
	public List<solid.ren.skinlibrary.h.a> getChangeableItem() {
		// These keys are the exact strings updateTheme reads; gradient_2 and gradient_3 point at
		// the gradient 1 color resource.
		List<solid.ren.skinlibrary.h.a> result = new ArrayList<solid.ren.skinlibrary.h.a>();
		result.add(new solid.ren.skinlibrary.h.a("gradient_1", R.color.sk_gradient_1));
		result.add(new solid.ren.skinlibrary.h.a("gradient_2", R.color.sk_gradient_1));
		result.add(new solid.ren.skinlibrary.h.a("gradient_3", R.color.sk_gradient_1));
		result.add(new solid.ren.skinlibrary.h.a("layout_top_color", R.color.sk_layout_top_color));
		result.add(new solid.ren.skinlibrary.h.a("dash_circle_bg", R.color.sk_dash_circle_bg));
		result.add(new solid.ren.skinlibrary.h.a("home_bottom_dash_circle_fg", R.color.sk_bottom_dash_circle_bg));
		result.add(new solid.ren.skinlibrary.h.a("dash_circle_fg", R.color.sk_dash_circle_fg));
		return result;
	}

	@Override
	public void updateTheme(Map<String, Object> newColors) {
		// Every key must be present, because a missing one yields null and the unboxing in the ==
		// 0 test throws NullPointerException. A value of 0 keeps the current color, except for
		// gradients 2 and 3, which then take gradient 1.
		Integer v = (Integer) newColors.get("gradient_1");
		gradientColor1 = v == 0 ? gradientColor1 : v;
		v = (Integer) newColors.get("gradient_2");
		gradientColor2 = v == 0 ? gradientColor1 : v;
		v = (Integer) newColors.get("gradient_3");
		gradientColor3 = v == 0 ? gradientColor1 : v;
		v = (Integer) newColors.get("layout_top_color");
		layoutTopColor = v == 0 ? layoutTopColor : v;

		v = (Integer) newColors.get("dash_circle_bg");
		dashBgColor = v == 0 ? dashBgColor : v;
		dashPaint.setColor(dashBgColor);
		v = (Integer) newColors.get("home_bottom_dash_circle_fg");
		bottomDashBgColor = v == 0 ? bottomDashBgColor : v;
		bottomPaint.setColor(bottomDashBgColor);

		v = (Integer) newColors.get("dash_circle_fg");
		dashFgColor = v == 0 ? dashFgColor : v;
		knobPaint.setColor(dashFgColor);
		updatePaints();
		// The shader is rebuilt because it bakes in the gradient colors and layoutTopColor.
		updateShader();
		invalidate();
	}

	public void setValueCallback(ValuesChangedListener vc) {
		this.valueCallback = vc;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Geometry depends on the measured size, so it is redone on every layout pass.
		computeLayout();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Animators are released and the list emptied so nothing keeps animating a detached view.
		detached = true;
		AnimatorUtils.release(animator);
		for (RippleAnimator ra : activeAnimators) {
			AnimatorUtils.release(ra);
		}
		activeAnimators.clear();
		removeCallbacks(tickTask);
	}

	private void computeLayout() {
		// Integer division halves the content size: width 401 with 20 px padding per side gives
		// 361 / 2 = 180, plus 20 = 200.
		centerX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		centerY = (getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / 2 + getPaddingTop();

		// The stroke is centered on its path, so arcRadius pulls in by half the stroke to stay
		// inside: side 360 and stroke 40 give radii 180 and 160.
		outerRadius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / 2.0f;
		arcRadius = outerRadius - strokeWidth / 2;
		arcRect = new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
		updateShader();

		pathOuter = new Path();
		pathInner = new Path();
		// Both offsets equal innerRadius minus innerGap, so each tick runs from that point out to
		// the inner arc.
		float offsetTop = outerRadius - strokeWidth - outerGap - innerGap;
		float offsetBottom = outerRadius - strokeWidth - outerGap - innerGap;
		float sx = (float) (offsetTop * Math.cos(startAngle / 180f * Math.PI) + centerX);
		float sy = (float) (offsetBottom * Math.sin(startAngle / 180f * Math.PI) + centerY);
		pathOuter.moveTo(sx, sy);
		pathInner.moveTo(sx, sy);

		innerRadius = outerRadius - strokeWidth - outerGap;
		sx = (float) (innerRadius * Math.cos(startAngle / 180f * Math.PI) + centerX);
		sy = (float) (innerRadius * Math.sin(startAngle / 180f * Math.PI) + centerY);
		// pathOuter then follows the whole inner arc and closes with a matching inward tick at the
		// end angle; pathInner keeps only the start tick.
		pathOuter.lineTo(sx, sy);
		pathInner.lineTo(sx, sy);

		innerRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
		pathOuter.addArc(innerRect, startAngle, sweepAngle);
		sx = (float) (offsetTop * Math.cos((startAngle + sweepAngle) / 180f * Math.PI) + centerX);
		sy = (float) (offsetBottom * Math.sin((startAngle + sweepAngle) / 180f * Math.PI) + centerY);
		pathOuter.lineTo(sx, sy);

		// Each layout discards old ripples and creates one reaching to c, capped at half the view
		// height.
		activeAnimators.clear();
		float c = Math.min(Math.min(offsetBottom, offsetTop), getMeasuredHeight() / 2);
		activeAnimators.add(createArc(0, c, (float) 0.2, 0));
	}

	/**
	 * Six colors need six stops, so the loaded series must hold exactly five values; SweepGradient
	 * rejects mismatched array lengths. Each stop is scaled into the arc's share (1.0 becomes
	 * about 0.742), the added final stop of 1.0 carries layoutTopColor over the gap, and rotating
	 * by startAngle moves position 0 to the arc start.
	 */
	public synchronized void updateShader() {
		DataSeries s = ColorStopLoader.getColorStops("2");
		int[] colors = new int[] { gradientColor1, gradientColor1, gradientColor2, gradientColor3, gradientColor3, layoutTopColor };
		float[] positions = new float[s.floatValues.length + 1];

		for (int i = 0; i < s.floatValues.length; i++) {
			positions[i] = s.floatValues[i] * angleScale;
		}
		positions[positions.length - 1] = 1.0f;

		sweepShader = new SweepGradient(centerX, centerY, colors, positions);
		Matrix rotateMatrix = new Matrix();
		rotateMatrix.setRotate(startAngle, centerX, centerY);
		sweepShader.setLocalMatrix(rotateMatrix);
		progressPaint.setShader(sweepShader);
		innerArcPaint.setShader(sweepShader);
		glowPaint.setShader(sweepShader);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The track is drawn first, then the gradient share over it: mainPercent 50 sweeps 133.5
		// degrees.
		canvas.drawArc(arcRect, startAngle, sweepAngle, false, dashPaint);
		canvas.drawArc(arcRect, startAngle, sweepAngle * (mainPercent / 100.0f), false, progressPaint);

		// bottom small dash;
		canvas.drawArc(arcRect, 130, -80, false, bottomPaint);

		// Negative sweeps draw counterclockwise, so the track runs from 125 back to 55 degrees,
		// then the foreground covers subPercent of those 70 degrees.
		float progressStart = 125;
		float progressSweep = -70;
		topArcPaint.setColor(layoutTopColor);
		canvas.drawArc(arcRect, progressStart, progressSweep, false, topArcPaint);

		topArcPaint.setColor(dashFgColor);
		progressSweep = subPercent / 100.0f * -70;
		canvas.drawArc(arcRect, progressStart, progressSweep, false, topArcPaint);

		// draw top small knob
		float tmp = progressStart + progressSweep;
		// The knob ends the foreground part on the main radius: subPercent 50 puts it at 125 - 35
		// = 90 degrees, straight below center.
		float tkx = (float) (arcRadius * Math.cos(tmp / 180f * Math.PI)) + centerX;
		float tky = (float) (arcRadius * Math.sin(tmp / 180f * Math.PI)) + centerY;
		canvas.drawCircle(tkx, tky, knobRadius, knobPaint);

		canvas.drawPath(pathOuter, outerArcPaint);

		// dot of outer arc 2
		canvas.drawArc(innerRect, startAngle, sweepAngle * (mainPercent / 100.0f), false, innerArcPaint);
		canvas.drawPath(pathInner, innerArcPaint);
		// The dot follows the main progress angle on the inner arc: mainPercent 50 gives 136 +
		// 133.5 = 269.5 degrees, near the top.
		tmp = startAngle + mainPercent / 100f * sweepAngle;
		float angx = (float) (innerRadius * Math.cos(tmp / 180f * Math.PI)) + centerX;
		float angy = (float) (innerRadius * Math.sin(tmp / 180f * Math.PI)) + centerY;
		glowPaint.setAlpha(255);
		canvas.drawCircle(angx, angy, smallDotRadius, glowPaint);

		// A translucent halo at alpha 76 grows with pulseFraction, its radius truncated to whole
		// pixels.
		glowPaint.setAlpha(76);
		float gr = (int) (smallDotRadius + (knobRadius - smallDotRadius) * pulseFraction);
		canvas.drawCircle(angx, angy, gr, glowPaint);

		// Ripples draw over the gauge, inside save and restore so any canvas changes they make
		// stay local.
		canvas.save();
		for (RippleAnimator ra : activeAnimators) {
			ra.draw(canvas);
		}
		canvas.restore();
	}

	public void setPercents(int sd_percent, int mem_percent, long duration) {
		// If either value falls outside 0 to 100, both are logged and ignored.
		if (sd_percent >= 0 && sd_percent <= 100 && mem_percent >= 0 && mem_percent <= 100) {
			// While the helper is stopped, only the targets are stored; start would return early
			// in that state anyway.
			if (scanHelper.isStopped()) {
				scanHelper.setTarget("sd", sd_percent);
				scanHelper.setTarget("mem", mem_percent);
			} else {
				scanHelper.setTarget("sd", sd_percent);
				scanHelper.setTarget("mem", mem_percent);
				scanHelper.start(duration);
			}
			memPercent = mem_percent;
			sdPercent = sd_percent;
		} else {
			NLog.e(TAG, "percent must lese than 100 and bigger than 0");
		}

	}
}
