/*
 * Draws an animated scanning indicator. It shows a fading, growing filled circle; a ring over a
 * background bitmap; a foreground bitmap revealed down to a moving horizontal line; a gradient
 * trailing that line; and a dot where each end of the line meets the ring. Three looping animators
 * run together in one AnimatorSet. Helper listeners write radius, alpha and forward, and
 * setAnimHeight moves the line and triggers each redraw. start runs the set, or reports a stop
 * when finished is false. Hiding or detaching cancels the set, and detaching also recycles the
 * bitmaps that attaching decodes again.
 */
package com.ralrobex.spaceplus.boost.view.check;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class CheckingView extends View {

	public static final String TAG = CheckingView.class.getSimpleName();
	private Paint paint;
	private Path path;
	/**
	 * Wrap-content size: the ring diameter plus one dot radius on each side, so the end dots on
	 * the ring's edge are not cut off. If outerRadius is 236 px and dotRadius 6 px, this is 2 *
	 * (236 + 6) = 484 px.
	 */
	public static final int VIEW_SIZE = 2 * (CheckingViewUtils.outerRadius + CheckingViewUtils.dotRadius);
	private LinearGradient linearGradient;
	private LinearGradient reverseGradient;
	private Matrix shaderMatrix;
	private Matrix reverseMatrix;
	private Bitmap foregroundBitmap;
	private Bitmap backgroundBitmap;
	private ObjectAnimator heightAnimator;
	private ValueAnimator radiusAnimator;
	private ValueAnimator alphaAnimator;
	private AnimatorSet animatorSet;

	public CheckingView(Context context) {
		super(context);
		initAnimations();
	}

	public CheckingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	public CheckingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations();
	}

    /**
     * Written by RadiusUpdateListener; the radius of the pulsing filled circle.
     */
    float radius;
    /**
     * Written by AlphaUpdateListener; set to 0xff, fully opaque, in initAnimations.
     */
    int alpha;
    /**
     * When false and a stop listener is set, start and every radius-cycle repeat report a stop.
     */
    boolean finished = true;
	/**
	 * Toggled by CheckingStartListener; selects the gradient and band that onDraw paints.
	 */
	boolean forward = true;
	/**
	 * The scan line's distance below the ring's top, from 0 to the ring's diameter.
	 */
	private float animHeight = 0;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initAnimations attaches it.
	 */
	Animator.AnimatorListener heightListener = new CheckingStartListener(this);

	private void initAnimations() {
		if (Build.VERSION.SDK_INT >= 11) {
			// Software layer for the clipPath in onDraw.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		paint = new Paint();
		path = new Path();
		shaderMatrix = new Matrix();
		reverseMatrix = new Matrix();

        animatorSet = new AnimatorSet();

		// Drives setAnimHeight by reflection from 0 to the ring's diameter in 1.5 s and back
		// again, forever. Each repeat flips forward.
		heightAnimator = ObjectAnimator.ofFloat(this, "animHeight", 0, 2 * CheckingViewUtils.outerRadius)
				.setDuration(1500);
		heightAnimator.setRepeatCount(ValueAnimator.INFINITE);
		heightAnimator.setRepeatMode(ValueAnimator.REVERSE);
		heightAnimator.addListener(heightListener);

		alpha = 0xff;
		// Alpha and radius share a 3 s linear cycle that restarts. The circle grows from 0 to
		// maxAnimHeight while fading from opaque to transparent, then jumps back.
		alphaAnimator = ValueAnimator.ofInt(0xff, 0);
		alphaAnimator.setDuration(3000);
		alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
		alphaAnimator.setInterpolator(new LinearInterpolator());
		alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
		alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

		radiusAnimator = ValueAnimator.ofFloat(0, CheckingViewUtils.maxAnimHeight);
		radiusAnimator.setDuration(3000);
		radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
		radiusAnimator.setInterpolator(new LinearInterpolator());
		radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
		radiusAnimator.addUpdateListener(new RadiusUpdateListener(this));
		// At each restart of the radius cycle, every 3 s, this listener checks whether to report a
		// stop.
		radiusAnimator.addListener(new RepeatStopListener(this));

        // Decoded here, and again in onAttachedToWindow if a detach has recycled them.
        foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fc);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fa);

        animatorSet.playTogether(heightAnimator, alphaAnimator, radiusAnimator);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only AT_MOST dimensions take VIEW_SIZE. When neither dimension is AT_MOST, the size from
		// super.onMeasure stands.
		if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(VIEW_SIZE, VIEW_SIZE);
		} else if (widthMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(VIEW_SIZE, heightSize);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(widthSize, VIEW_SIZE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int pl = getPaddingLeft();
		int pr = getPaddingRight();
		int pt = getPaddingTop();
		int pb = getPaddingBottom();

		int usableWidth = getWidth() - pl - pr;
		int usableHeight = getHeight() - pt - pb;
		int coreX = usableWidth / 2;
		int coreY = usableHeight / 2;
        // Scan line y is the ring's top plus animHeight. With coreY 300, outerRadius 236 and
        // animHeight 236, it is 300 - 236 + 236 = 300, the centre row.
        float realHeight = coreY - CheckingViewUtils.outerRadius + animHeight;
        // The chord half-width sqrt(r² - (r - h)²) puts the line's ends on the ring. With r = h =
        // 236 it is 236, so at coreX 300 the ends are at 64 and 536; at h = 0 both ends meet at
        // coreX.
        float leftx = coreX - (float) Math.sqrt((Math.pow(CheckingViewUtils.outerRadius, 2) - Math.pow(CheckingViewUtils.outerRadius - animHeight, 2)));
        float rightx = coreX + (float) Math.sqrt((Math.pow(CheckingViewUtils.outerRadius, 2) - Math.pow(CheckingViewUtils.outerRadius - animHeight, 2)));
		// The top and bottom of the ring, where the forward and reverse gradients are first
		// anchored.
		float gradientForwardY1 = coreY - CheckingViewUtils.outerRadius;
		float gradientForwardY2 = coreY + CheckingViewUtils.outerRadius;

		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ResourceUtil.getColor(R.color.bl));
        paint.setAlpha(alpha);
		// Drawn first, so the ring and the bitmaps paint over the pulsing circle.
		canvas.drawCircle(usableWidth / 2, usableHeight / 2, radius, paint);

		CheckingViewUtils.drawRingStroke(canvas, CheckingViewUtils.strokeWidth, R.color.bi, coreX, coreY, CheckingViewUtils.outerRadius, paint);

		paint.reset();
		int bh = backgroundBitmap.getHeight();
		int bw = backgroundBitmap.getWidth();
		canvas.drawBitmap(backgroundBitmap, coreX - bw / 2, coreY - bh / 2, paint);

        canvas.save();
        // Clipping to the area above the line, plus half a stroke, shows the foreground bitmap and
        // its ring only down to the scan line. Below it, the background bitmap stays visible.
        canvas.clipRect(0, 0, usableWidth, realHeight + CheckingViewUtils.strokeWidth / 2);
        int h = foregroundBitmap.getHeight();
        int w = foregroundBitmap.getWidth();
        canvas.drawBitmap(foregroundBitmap, coreX - w / 2, coreY - h / 2, paint);
        CheckingViewUtils.drawRingStroke(canvas, CheckingViewUtils.strokeWidth, R.color.fb, usableWidth / 2, usableHeight / 2, CheckingViewUtils.outerRadius, paint);
        canvas.restore();

		canvas.save();
		// clip around ring
		path.reset();
		// The radius is shrunk to the stroke's inner edge, so the gradient never covers the ring
		// line.
		path.addCircle(usableWidth / 2, usableHeight / 2, CheckingViewUtils.outerRadius - CheckingViewUtils.strokeWidth / 2, Path.Direction.CCW);
		// The earlier clip was restored above, so this keeps only the inside of the ring.
		canvas.clipPath(path);

		// Built once, from the first drawn size. Their initial local matrices are copied out, to
		// be re-translated every frame.
		if (null == linearGradient) {
			linearGradient = new LinearGradient(usableWidth / 2f, gradientForwardY1 - CheckingViewUtils.gradientHeight,
					usableWidth / 2f, gradientForwardY1, ResourceUtil.getColor(R.color.bj), ResourceUtil.getColor(R.color.bk), Shader.TileMode.CLAMP);
			linearGradient.getLocalMatrix(shaderMatrix);

			reverseGradient = new LinearGradient(usableWidth / 2f, gradientForwardY2,
					usableWidth / 2f, gradientForwardY2 + CheckingViewUtils.gradientHeight, ResourceUtil.getColor(R.color.bk), ResourceUtil.getColor(R.color.bj), Shader.TileMode.CLAMP);
			reverseGradient.getLocalMatrix(reverseMatrix);
		}

		paint.reset();
		if (forward) {
			// Going forward, the band lies just above the line. Shifting the gradient by
			// animHeight moves its anchor from the ring's top down with the line, keeping shader
			// and band aligned.
			shaderMatrix.setTranslate(0, animHeight);
			linearGradient.setLocalMatrix(shaderMatrix);
			paint.setShader(linearGradient);
			canvas.drawRect(0, realHeight - CheckingViewUtils.gradientHeight, usableWidth, realHeight, paint);
		} else {
			// Going back, the band lies just below the line. The reverse gradient is anchored at
			// the ring's bottom, so its shift is animHeight minus the diameter, which is 0 when
			// the line is at the bottom.
			reverseMatrix.setTranslate(0, animHeight - 2 * CheckingViewUtils.outerRadius);
			reverseGradient.setLocalMatrix(reverseMatrix);
			paint.setShader(reverseGradient);
			canvas.drawRect(0, realHeight, usableWidth, realHeight + CheckingViewUtils.gradientHeight, paint);
		}

		canvas.restore();

        // Drawn after the clip is restored, so the end dots and the line may extend past the
        // ring's inner edge.
        CheckingViewUtils.drawFilledCircle(canvas, R.color.fb, leftx, realHeight, CheckingViewUtils.dotRadius, paint);
        CheckingViewUtils.drawFilledCircle(canvas, R.color.fb, rightx, realHeight, CheckingViewUtils.dotRadius, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtil.getColor(R.color.fb));
        paint.setStrokeWidth(CheckingViewUtils.lineWidth);
        canvas.drawLine(leftx, realHeight, rightx, realHeight, paint);
	}

    public void start() {
        // With finished false and a listener set, this only reports a stop. Otherwise it starts
        // the set unless it is already started or running.
        if (!finished && stopListener != null) {
            stopListener.onStop();
        } else {
            if (animatorSet != null && !animatorSet.isStarted() && !animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    }

    private void cancelAnimations() {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Bitmaps recycled by an earlier detach are decoded again, so a re-attached view can draw.
		if (foregroundBitmap.isRecycled()) {
			foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fc);
		}
		if (backgroundBitmap.isRecycled()) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fa);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        // Recycled bitmaps cannot be drawn, so drawing again depends on onAttachedToWindow
        // decoding them first.
        foregroundBitmap.recycle();
        backgroundBitmap.recycle();
        cancelAnimations();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		switch (visibility) {
			case View.VISIBLE:
                // isShown also requires every ancestor to be visible, so a VISIBLE view inside a
                // hidden parent does not start.
                if (isShown()) {
                    start();
                }

                break;
			case View.INVISIBLE:
                cancelAnimations();
                break;
			case View.GONE:
                cancelAnimations();
                break;
		}

	}

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    // Public so that the "animHeight" ObjectAnimator can find it by reflection
    public void setAnimHeight(float animHeight) {
		// Redraws only on a real change, so the height animator sets the redraw pace.
		if (this.animHeight != animHeight) {
			this.animHeight = animHeight;
			invalidate();
		}
	}

    /**
     * Read by start and RepeatStopListener. If it is null, no stop is reported.
     */
    CheckingStopListener stopListener;

    public void setStopListener(CheckingStopListener stopListener) {
        this.stopListener = stopListener;
    }
}
