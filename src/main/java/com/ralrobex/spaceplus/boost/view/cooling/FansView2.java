/*
 * Custom view that draws a fan bitmap spinning in an iconSize square, with a thin arc around it. A
 * linear rotate animator drives the spin through FansRotationListener. startFinish runs a
 * half-second set that sweeps the arc closed and shrinks the bitmap to nothing; after that,
 * FansEndListener cancels the spin and calls the end listener. resume starts the spin, pause only
 * stops the redraws caused by rotation, and cancelAnimations stops both animators.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class FansView2 extends View {
	/**
	 * Side of the square the view draws in: 160 dp converted to pixels once, when the class loads,
	 * using the application context.
	 */
	private static final int iconSize = DimenUtils.dpToPx(SpaceApplication.getContext(), 160.0F);
	private static final int strokeWidth = DimenUtils.dpToPx(SpaceApplication.getContext(), 1.0F);

	private Bitmap bitmap;
	private Paint paint;
	private RectF arcRect;
	private Matrix matrix = new Matrix();
	ValueAnimator rotateAnimator;
	private AnimatorSet finishAnimator;
	int rotation = 0;
	/**
	 * Arc start in degrees, where -90 is the top of the circle. The sweep is 270 minus this value,
	 * so the arc stays a full circle until the finish sweep raises the start toward 270.
	 */
	int startAngle = -90;
	float scale = 1;

	/**
	 * Set by pause. The rotation listener skips invalidation while this is true, but the sweep and
	 * scale listeners still redraw.
	 */
	boolean paused;

	OnFansEndListener endListener;

	public FansView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawing();
	}

	public FansView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDrawing();
	}

	public FansView2(Context context) {
		this(context, null);
	}

	private void initDrawing() {
		//init bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = iconSize;
		options.outWidth = iconSize;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fs, options);

		//init paint
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ResourceUtil.getColor(R.color.fb));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);

		arcRect = new RectF(1.0F, 1.0F, iconSize - 1, iconSize - 1);

		//rotate animation
		rotateAnimator = ValueAnimator.ofInt(0, 360 * 25);
		// Runs 0 to 9000 degrees, which is 25 turns in 10 seconds or 2.5 turns a second. No repeat
		// is set, so the spin stops after that.
		rotateAnimator.setDuration(10000);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.addUpdateListener(new FansRotationListener(this));

		// Runs from -90 to 270, which takes the sweep, 270 minus startAngle, from 360 down to 0 in
		// 500 ms.
		ValueAnimator arcAnimator = ValueAnimator.ofInt(startAngle, startAngle + 360);
		arcAnimator.setDuration(500);
		arcAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		arcAnimator.addUpdateListener(new FansSweepListener(this));

		// Scale goes from full size to zero over the same 500 ms as the sweep.
		ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0f);
		scaleAnimator.setDuration(500);
		scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleAnimator.addUpdateListener(new FansScaleListener(this));

		finishAnimator = new AnimatorSet();
		// Playing both together means the arc closes as the bitmap vanishes, and the end listener
		// fires once, when the set as a whole ends.
		finishAnimator.playTogether(arcAnimator, scaleAnimator);
		finishAnimator.addListener(new FansEndListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// A dimension measured AT_MOST, as with wrap_content, takes iconSize. When neither
		// dimension is AT_MOST, the size set by super.onMeasure stands.
		if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(iconSize, iconSize);
		} else if (widthMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(iconSize, heightSize);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(widthSize, iconSize);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotates about the square's centre, then scales about that same centre, so the shrinking
		// fan stays centred; with iconSize 480 px, the pivot is (240, 240).
		matrix.setRotate(rotation, iconSize / 2, iconSize / 2);
		matrix.postScale(scale, scale, iconSize / 2, iconSize / 2);
		canvas.drawBitmap(bitmap, matrix, null);
		// Sweep is 270 minus startAngle: 360 at the initial -90, 180 once the start reaches 90,
		// and 0 at 270.
		canvas.drawArc(arcRect, startAngle, 270 -startAngle, false, paint);
	}

	//Public methods
	public void resume() {
		paused = false;
		// isStarted stays true while the animator runs, so repeated calls do not restart the spin.
		// After the animator ends or is cancelled, a call starts it again from zero.
		if (!rotateAnimator.isStarted()) {
			rotateAnimator.start();
		}
	}

	public void pause() {
		// Only the flag changes and the animator keeps running, so on resume the fan jumps to the
		// current angle.
		paused = true;
	}

	public void startFinish() {
		// When this set ends, its end listener also cancels the rotation, so finishing stops the
		// spin as well.
		finishAnimator.start();
	}

	public void setOnFansEndListener(OnFansEndListener l) {
		endListener = l;
	}

	public void cancelAnimations(){
		if(rotateAnimator != null) rotateAnimator.cancel();
		// If the finish set is running, cancelling it also triggers onAnimationEnd, so
		// FansEndListener still calls the end listener.
		if(finishAnimator != null) finishAnimator.cancel();
	}
}
