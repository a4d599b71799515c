/*
 * Draws a filled circle centred in the view, with colour and scale driven by two lazily built,
 * cached animator sets. The open set fades the fill from transparent to dark, then grows the
 * circle to 2.8 times, after which a stroke ring is drawn. The close set cancels the open one,
 * shrinks back to 1, hides the ring and fades out. RocketLayout plays the open set after the
 * rocket rises and the close set at the end of the run.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.main.view.DimenUtils;

/**
 * 火箭背后的圆形
 */
public class RocketCircleView extends View{
	private static final int DARK_COLOR = Color.parseColor("#ff121f32");
	private static final int TRANSPARENT_COLOR = Color.parseColor("#00121f32");
	private static final int STROKE_COLOR = Color.parseColor("#54bcff");

	private int radius;
	/**
	 * Current draw scale, moved between 1 and 2.8 by the animators and applied around an
	 * off-centre pivot in onDraw.
	 */
	float scale = 1.0f;
	/**
	 * ARGB fill written by the colour animators; it starts at 0, which is fully transparent, so
	 * nothing shows before the open animation runs.
	 */
	int fillColor;
	/**
	 * Turned on when the grow step ends and off when the shrink step ends, so the ring is visible
	 * at full size and while shrinking.
	 */
	boolean drawStroke = false;
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Point center = new Point();

	private AnimatorSet rocketAnim;
	private AnimatorSet closeAnim;

	public RocketCircleView(Context context) {
		this(context, null);
	}

	public RocketCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(3);
		strokePaint.setColor(STROKE_COLOR);
	}

	public void readAttributes(Context context, AttributeSet attrs){
		// The radius is read from index 0 of the ScanViewNew styleable, defaulting to 10 dp; the
		// TypedArray is recycled even if reading throws.
		TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.ScanViewNew);
		try {
			radius = a.getDimensionPixelOffset(0, DimenUtils.dpToPx(context, 10));
		} finally {
			a.recycle();
		}
	}

	/**
	 * RocketLayout calls this on every layout with a tenth of this view's measured width, which
	 * overrides the attribute value.
	 */
	public void setCircleRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the open animation so its listeners no longer write fields and invalidate a
		// detached view.
		AnimatorUtils.cancel(rocketAnim);
	}
	
	/**
	 * Radius reached at the end of the grow step, for example 30 px becomes 84; RocketLayout sizes
	 * its content image from this.
	 */
	public float getScaleCircleRadius() {
		return radius * 2.8f;
	}

	public AnimatorSet getRocketAnim() {
		// Built once and cached, so later calls return the same set, which restarts from
		// transparent if started again.
		if(rocketAnim == null) {
			// ArgbEvaluator blends each channel separately; both colours share the same RGB and
			// differ only in alpha, so this is a fade-in.
			ValueAnimator ca = ValueAnimator.ofInt(TRANSPARENT_COLOR, DARK_COLOR);
			ca.setDuration(500);
			ca.setInterpolator(new LinearInterpolator());
			ca.setEvaluator(new ArgbEvaluator());
			ca.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					fillColor = (Integer) animation.getAnimatedValue();
					invalidate();
				}
			});

			// Grows the scale from 1 to 2.8 only after the fade ends, because playSequentially
			// below runs ca before va.
			final ValueAnimator va = ValueAnimator.ofFloat(1f, 2.8f);
			va.setDuration(250);
			va.setInterpolator(new LinearInterpolator());
			va.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scale = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			va.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					drawStroke = true;
				}
			});

			rocketAnim = new AnimatorSet();
			rocketAnim.playSequentially(ca, va);
		}


		return rocketAnim;
	}
	public AnimatorSet getRocketCloseAnim() {
		// The open set is cancelled first so its update listeners cannot overwrite the fillColor
		// and scale written by the close animators.
		if(rocketAnim != null) {
			rocketAnim.cancel();
		}
		if(closeAnim == null) {
			ValueAnimator ca = ValueAnimator.ofInt(DARK_COLOR, TRANSPARENT_COLOR);
			ca.setDuration(500);
			ca.setInterpolator(new LinearInterpolator());
			ca.setEvaluator(new ArgbEvaluator());
			ca.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					fillColor = (Integer) animation.getAnimatedValue();
					invalidate();
				}
			});

			// Here the shrink runs before the fade (va, then ca), which reverses the open order.
			final ValueAnimator va = ValueAnimator.ofFloat(2.8f, 1f);
			va.setDuration(250);
			va.setInterpolator(new LinearInterpolator());
			va.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scale = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			va.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					drawStroke = false;

				}
			});

			closeAnim = new AnimatorSet();
			closeAnim.playSequentially(va, ca);
		}
		return closeAnim;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The centre comes from the measured size at layout time; onDraw relies on it, so it stays
		// at 0,0 until the first layout.
		center.x = getMeasuredWidth() / 2;
		center.y = getMeasuredHeight() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		fillPaint.setColor(fillColor);

		canvas.save();
		// The pivot y works out to centre minus half the radius: with centre 100 and radius 30 it
		// is 85, so at 2.8 the circle's centre moves to 127 and it grows more downward than
		// upward.
		canvas.scale(scale, scale, center.x, center.y - radius + radius / 2);
		canvas.drawCircle(center.x, center.y, radius, fillPaint);
		if(drawStroke) {
			// The ring is drawn at radius - 1 over the fill edge, and the canvas scale widens its
			// 3 px stroke to about 8.4 px at 2.8.
			canvas.drawCircle(center.x, center.y, radius - 1, strokePaint);
		}
		// Restoring drops the scale so it affects only these two circles.
		canvas.restore();
	}

}
