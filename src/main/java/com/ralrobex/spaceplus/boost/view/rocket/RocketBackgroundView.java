/*
 * Draws two sets of vertical line sparks that scroll down in a loop, one set stacked a full view
 * height above the other. start builds random sparks and a repeating linear animator that runs
 * from 0 to the view height. onDraw shifts one set by offsetY and the other by offsetY minus the
 * height, and swapped picks which array takes which slot.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.hawk.clean.spaceplus.R;

import java.util.Random;

public class RocketBackgroundView extends View {

	private int width;
	private int height;
	private int halfHeight;

	private int lineCount;

	private int lineColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Spark[] sparksNear = new Spark[5];
	Spark[] sparksFar = new Spark[10];
	boolean swapped = false;
	ValueAnimator animator;
	private Random random;

	public RocketBackgroundView(Context context) {
		this(context, null);
	}

	public RocketBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		random = new Random(SystemClock.currentThreadTimeMillis());
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(lineColor);
		// drawLine always strokes, so the lines are 3 pixels wide despite the FILL style.
		paint.setStrokeWidth(3);
	}

	public void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, ViewStyleables.RocketBackgroundView);
		try {
			// Attribute index 0 defaults to 10 when unset; the array is recycled in finally even
			// if reading throws.
			lineCount = array.getInt(0, 10);
			lineColor = solid.ren.skinlibrary.g.d.a(R.color.sk_rocket_line_color);
		} finally {
			array.recycle();
		}
	}

	public void start() {
		if (animator == null) {
			// The range is fixed at the first start using the height measured at that point; a
			// start before measuring gives a range of 0 to 0.
			animator = ValueAnimator.ofInt(0, height);
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(1000L);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.addUpdateListener(new RocketUpdateListener(this));
			animator.addListener(new RocketAnimatorListener(this));
		}
		// Sparks are regenerated on every start, including restarts that reuse the animator.
		initSparks(sparksNear);
		initSparks(sparksFar);
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		AnimatorUtils.release(animator);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		halfHeight = MeasureSpec.getSize(heightMeasureSpec) / 2;
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until start has filled the spark arrays.
		if (sparksNear[0] == null) {
			return;
		}
		if (!swapped) {
			canvas.save();
			canvas.translate(0, offsetY);
			drawSparks(canvas, sparksNear);
			canvas.restore();
			// Example: height 1000 and offsetY 300 put the first set at 300 to 1300 and the second
			// at -700 to 300, directly above it.
			canvas.translate(0, offsetY - height);
			drawSparks(canvas, sparksFar);
		} else {
			canvas.save();
			canvas.translate(0, offsetY);
			drawSparks(canvas, sparksFar);
			canvas.restore();
			canvas.translate(0, offsetY - height);
			drawSparks(canvas, sparksNear);
		}
	}

	private void drawSparks(Canvas canvas, Spark[] sparkNear) {
		for (int i = 0; i < sparkNear.length; i++) {
			Spark spark = sparkNear[i];
			canvas.drawLine(spark.x, spark.y, spark.x, spark.y + spark.length, paint);
		}
	}

	final void initSparks(Spark[] sparks) {
		for (int i = 0; i < sparks.length; i++) {
			float posX = random.nextFloat() * width;
			// Length falls between 100 and half the height, and y stays below height minus length,
			// so each line fits inside one view height; a height of 1000 gives lengths from 100 to
			// 500.
			float length = 100 + random.nextFloat() * (halfHeight - 100);
			float posY = random.nextFloat() * (height - length);
			sparks[i] = new Spark(posX, posY, length);
		}
	}

	/**
	 * Current scroll distance that onDraw reads; it is package-visible and not assigned in this
	 * class.
	 */
	int offsetY;

}
