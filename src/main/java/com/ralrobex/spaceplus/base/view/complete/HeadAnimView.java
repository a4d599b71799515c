/*
 * Header shown when a task completes: a title, a description, an icon and a progress view inflated
 * from one layout and moved by value animators. The caller sets itemCount through setIsHasOneItem
 * before prepareLayout and startAnimation, since both branch on it being 1 or more than 1.
 * prepareLayout records where layout placed the icon and the content, then swaps their layout
 * params so translation alone positions them, and shrinks the icon and progress view to zero
 * scale. startAnimation puts the ring animator at 0 ms, the pulse at 300 ms and the fade steps at
 * 2000 or 2300 ms into one AnimatorSet. Detaching cancels that set and drops the antivirus
 * listener.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * 完成后动画版的案例
 */
public class HeadAnimView extends RelativeLayout {
	public TextView titleView;
	public TextView descriptionView;
	public ImageView iconView;
	public View contentView;
	private Context context;

	float viewHeight = 0;
	float iconTargetSize = 0;
	private float iconHeight = 0;
	private float iconShift = 0;
	private float contentShift = 0;

	private float fadeHeight = 0;
	private float scaleOffset = 0;
	float iconStartOffset = 0;
	float iconEndOffset = 0;
	/**
	 * Positions of the icon and content as laid out, captured in prepareLayout before any
	 * translation is applied.
	 */
	PointF iconStartPoint = new PointF();
	/**
	 * Set in prepareLayout to a pixel distance: the content's Y, minus a dimension-based shift,
	 * minus the icon's target Y.
	 */
	public Float progressPercent = 0f;
	PointF contentStartPoint = new PointF();

	private int imageResourceId;

    private SpannableStringBuilder spannableText = null;
	
	private CharSequence titleText = "";
	private CharSequence descriptionText = "";

    AnimatorSet animatorSet;

    AntivirusResultListener antivirusListener;

    View progressView;

	public HeadAnimView(Context context) {
		super(context);
		init();
	}

	public HeadAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

    /**
     * Pixels between the icon's laid-out Y and its target Y; the value is positive when the icon
     * sits below the target.
     */
    float travelDistance = 0;

	public HeadAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		context = getContext();
		inflateViews();
	}

	private void inflateViews() {
		// Dimensions come back in pixels, so setting them with COMPLEX_UNIT_PX keeps the text from
		// being scaled a second time.
		int titleTextSize = getResources().getDimensionPixelSize(R.dimen.nt);

		context = getContext();
		// Inflating with this view as root attaches the layout's children here, so the lookups
		// below find them through the returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.cx, this);
		titleView = (TextView) view.findViewById(R.id.nd);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

		int descriptionTextSize = getResources().getDimensionPixelSize(R.dimen.nq);
		descriptionView = (TextView) view.findViewById(R.id.ne);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);

		iconView = (ImageView) view.findViewById(R.id.nb);
		contentView = view.findViewById(R.id.nc);
		progressView = view.findViewById(R.id.na);
	}

	/**
	 * The after() values are delays in milliseconds from the start of the set. With itemCount 3,
	 * fade-out runs 2000 to 2300 and fade-in runs 2300 to 2800. With itemCount 1, or 0, only
	 * fade-in runs, from 2000 to 2500.
	 */
	final void startAnimation() {
		ValueAnimator fadeOutAnimator = createFadeOutAnimator();
		ValueAnimator fadeInAnimator = createFadeInAnimator();
		ValueAnimator cleanAnimator = createRingAnimator();
		ValueAnimator pulseAnimator = createPulseAnimator();

        animatorSet = new AnimatorSet();
        animatorSet.play(cleanAnimator);
		animatorSet.play(pulseAnimator).after(300);
		if (itemCount > 1) {
			animatorSet.play(fadeOutAnimator).after(2000);
			animatorSet.play(fadeInAnimator).after(2300);
		}else{
			animatorSet.play(fadeInAnimator).after(2000);
		}
		animatorSet.addListener(new AnimatorEndListener(this));

	}

	/**
	 * This has to run after layout: getHeight, getX and getY all read 0 before the view is laid
	 * out, and the recorded start points would be wrong.
	 */
	final void prepareLayout() {
		viewHeight = getHeight();

		if (itemCount == 1) {
			iconTargetSize = getResources().getDimension(R.dimen.cy);
		} else {
			iconTargetSize = getResources().getDimension(R.dimen.cx);
		}

		iconHeight = iconView.getHeight();
		iconStartPoint.x = iconView.getX();
		iconStartPoint.y = iconView.getY();

		float iconY;
		// The icon's target Y is one dimension minus another, and the one subtracted depends on
		// whether there is exactly one item.
		if (itemCount==1){
			iconY  = getResources().getDimension(R.dimen.fu) - getResources().getDimension(R.dimen.cs);
		}else{
			iconY  = getResources().getDimension(R.dimen.fu) - getResources().getDimension(R.dimen.cr);
		}
		travelDistance = iconView.getY() - iconY;

		contentStartPoint.x = contentView.getX();
		contentStartPoint.y = contentView.getY();

		float shift;
		if (itemCount==1) {
			shift = getResources().getDimension(R.dimen.fv) - getResources().getDimension(R.dimen.cv);
		} else {
			shift = getResources().getDimension(R.dimen.fv) - getResources().getDimension(R.dimen.cu);
		}
		progressPercent = (contentView.getY() - shift) - iconY;

		// Fresh params drop the rules from the inflated layout, so the view moves to the parent's
		// origin. Translating it by the recorded X and Y puts it back where it was drawn.
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(contentLayoutParams);
		contentView.setTranslationX(contentStartPoint.x);
		contentView.setTranslationY(contentStartPoint.y);

		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams((int)iconHeight, (int)iconHeight);
		iconView.setLayoutParams(iconLayoutParams);
		iconView.setTranslationX(iconStartPoint.x);
		iconView.setTranslationY(iconStartPoint.y);
		// Zero scale hides the icon before it becomes visible, so it never shows at full size
		// before the animators grow it.
		iconView.setScaleY(0f);
		iconView.setScaleX(0f);
		iconView.setVisibility(VISIBLE);

		// The progress view shares the icon's params object, so it takes the icon's square size
		// and start position.
		progressView.setLayoutParams(iconLayoutParams);
		progressView.setTranslationX(iconStartPoint.x);
		progressView.setTranslationY(iconStartPoint.y);
		progressView.setScaleY(0f);
		progressView.setScaleX(0f);
		progressView.setVisibility(VISIBLE);

		iconStartOffset = getResources().getDimensionPixelSize(R.dimen.cp);
		iconEndOffset = getResources().getDimensionPixelSize(R.dimen.co);

	}

	private ValueAnimator createFadeOutAnimator() {
		// The 300 ms duration matches the gap between the 2000 and 2300 ms offsets, so fade-in
		// starts right as fade-out ends.
		ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
		animator.setDuration(300);
		animator.addUpdateListener(new AlphaUpdateListener(this));
		return animator;
	}
	
	private ValueAnimator createRingAnimator() {
		ValueAnimator mAnimator = ValueAnimator.ofFloat(0.0f, 1f);
		mAnimator.setInterpolator(new PulseInterpolator(2, 0.5f));
		mAnimator.addUpdateListener(new RingUpdateListener(this));
		mAnimator.setDuration(1800);
		return mAnimator;
	}

	private ValueAnimator createPulseAnimator() {
		ValueAnimator mAnimator = ValueAnimator.ofFloat(0.0f, 1f);
		mAnimator.setInterpolator(new PulseInterpolator(2, 0.5f));
		mAnimator.addUpdateListener(new PulseUpdateListener(this));
		mAnimator.setDuration(1500);
		return mAnimator;
	}

	private ValueAnimator createFadeInAnimator() {
		ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(500);
		animator.addUpdateListener(new FadeUpdateListener(this));
		return animator;
	}

	/**
	 * The runnable goes to this view's message queue and runs on the UI thread once the delay in
	 * milliseconds has passed.
	 */
	public void showAfterDelay(long delay) {
		postDelayed(new ShowDelayedRunnable(this), delay);
	}

	public void setAntivirusResultAnimatorListener(AntivirusResultListener mAnimatorListener) {
        this.antivirusListener = mAnimatorListener;
    }

	public void setTitle(CharSequence title) {
		titleText = title;
		if (titleView != null) {
			titleView.setText(titleText);
		}
	}

	public void setDescription(CharSequence description) {
		descriptionText = description;
		if (descriptionView != null) {
			descriptionView.setText(descriptionText);
		}
	}

    /**
     * Java picks this overload when the static type is SpannableStringBuilder, and the text is
     * kept in spannableText instead of descriptionText.
     */
    public void setDescription(SpannableStringBuilder stringBuilder) {
        spannableText = stringBuilder;
        if (descriptionView != null) {
            descriptionView.setText(spannableText);
        }
    }

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
		if(iconView != null) {
			iconView.setImageDrawable(solid.ren.skinlibrary.g.d.b(imageResourceId));
		}
	}

	int itemCount;
	/**
	 * The parameter is stored as a count; the animation code compares it with 1 and tests whether
	 * it is greater than 1.
	 */
	public void setIsHasOneItem(int isHasOneItem) {
		this.itemCount = isHasOneItem;
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Cancelling and then nulling the set stops its animators from updating this view after it
		// leaves the window.
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet = null;
		}

		if (antivirusListener != null) {
			antivirusListener = null;
		}

	}
}
