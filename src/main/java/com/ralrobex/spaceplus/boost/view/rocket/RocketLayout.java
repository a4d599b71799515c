/*
 * Runs the rocket sequence inside a frame layout. start() either lifts the rocket, grows the
 * circle behind it and then starts a consumer thread, or just flies the rocket off. Items from
 * addMessage() go into a blocking queue, and the consumer passes each one to handleMessage(),
 * which reports it to the callback and plays a bounce animation with the item's icon. stop()
 * blocks further adds and queues an end marker. Handling that marker stops the consumer, removes
 * the content image and plays the close animation, whose end calls onFinished().
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 拖尾动画的View
 */
public class RocketLayout extends FrameLayout{

	static final String TAG = RocketLayout.class.getSimpleName();
	/**
	 * 是否正在运行
	 */
	private volatile boolean running = false;
	/**
	 * 火箭图像
	 */
	ImageView rocketImage;
	/**
	 *  火箭喷气动画
	 */
	ImageView smokeImage;

	/**
	 * 火箭的背后的圆
	 */
	RocketCircleView circleView;
	/*
	 * 这个是内容的图像
	 */
	ImageView contentImage;

	/**
	 * 火箭图像平移动画
	 */
	ObjectAnimator translateAnim;
	/**
	 * Closing sequence built when the end marker is handled; kept so that detaching can cancel it.
	 */
	AnimatorSet closeSet;
	/**
	 * Set by start(); RocketCloseListener reads it only when the close ends, so it may still be
	 * null then.
	 */
	RocketCallback callback;
	/**
	 * 内容图像的索引
	 */
	int drawableIndex;
	/**
	 * 存放缓存
	 */
	LinkedBlockingQueue<RocketMessage> messageQueue = new LinkedBlockingQueue<>();
	/**
	 * 消费者线程
	 */
	private Thread consumerThread;
	/**
	 * 统计数量
	 */
	private int sentCount = 0;
	/**
	 * 是否接收item
	 */
	volatile boolean accepting = true;
	/**
	 * 是否完成
	 */
	private volatile boolean finishing = false;
	/**
	 * Guards finishing between addMessage and stop, so every accepted item is queued before stop
	 * sets the flag and therefore before the end marker.
	 */
	private ReentrantLock lock = new ReentrantLock();
	/**
	 * Once set, handleMessage no longer starts the close animation, so onFinished is not reported
	 * after detach.
	 */
	private volatile  boolean detached = false;

	/**
	 * 显示内容时的动画
	 */
	private AnimatorSet imageAnim;

	/**
	 * Negative lift distance, set only in the animated start; createTranslateAnim flies off from
	 * it, so without a lift it is 0.
	 */
	private float translateDistance;

	/**
	 * Fallback images; drawableIndex advances after every shown item, even one with its own icon,
	 * so the fallback used depends on how many items came before.
	 */
	int[] imageIds = new int[]{R.mipmap.rocket_content_icon, R.drawable.rocket_content_image, R.drawable.sk_facebook};
	public RocketLayout(Context context) {
		super(context);
	}
	public RocketLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.rocket_layout, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The children inflated in the constructor are looked up here.
		rocketImage = (ImageView) findViewById(R.id.rocket_image);
		smokeImage = (ImageView) findViewById(R.id.rocket_smoke);
		circleView = (RocketCircleView) findViewById(R.id.rocket_circle_view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// After the normal pass, the circle view is re-measured at exactly two-thirds of this
		// layout, so a 300 px wide layout gives a 200 px circle view; this is skipped in the
		// layout editor.
		int w = MeasureSpec.makeMeasureSpec( getMeasuredWidth() * 2 / 3 , MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec( getMeasuredHeight() * 2 / 3 , MeasureSpec.EXACTLY);
		if(!isInEditMode()) {
			circleView.measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(!isInEditMode()) {
			// The radius is a tenth of the circle view's width, so 200 px gives 20, and
			// getScaleCircleRadius then gives 56.
			circleView.setCircleRadius(circleView.getMeasuredWidth() / 10);
		}
	}

	/**
	 * 动画开始
	 */
	public void start(boolean animated, RocketCallback callback) {

		// The lock is on the class, not the instance; running is never cleared here, so any later
		// call on this instance returns at once.
		synchronized (RocketLayout.class) {
			if(running) {
				return;
			} else {
				running = true;
			}
		}

		this.callback = callback;

		if(animated) {
			rocketImage.setVisibility(VISIBLE);
			smokeImage.setVisibility(VISIBLE);
			translateDistance = -ResourceUtil.getDimen(R.dimen.rocket_translate_distance);
			// Lifts the whole layout, not only the rocket. The circle's open animation follows,
			// and the consumer starts only when both have ended, so no item shows before the
			// circle is full size.
			translateAnim = ObjectAnimator.ofFloat(this, "translationY", 0, translateDistance);
			translateAnim.setDuration(500);

			AnimatorSet anim = circleView.getRocketAnim();

			AnimatorSet set = new AnimatorSet();
			set.playSequentially(translateAnim, anim);
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					startConsumer();
				}
			});
			set.start();

			// Pulses the rocket image's height between 0.8 and 1.2 forever, reversing every 500
			// ms, around a point near its bottom. The pivots use the current size, so they are 0
			// if the image is not laid out yet.
			ScaleAnimation anim2 = new ScaleAnimation(1, 1, 0.8f, 1.2f, rocketImage.getWidth() / 2, rocketImage.getHeight() - ResourceUtil.getDimen(R.dimen.rocket_flame_pivot_offset));
			anim2.setDuration(500);
			anim2.setRepeatMode(Animation.REVERSE);
			anim2.setRepeatCount(Animation.INFINITE);

			rocketImage.startAnimation(anim2);

			// Smoke runs in opposite phase, 1.2 to 0.8, using the same pivot taken from the rocket
			// image.
			ScaleAnimation smokeAnim = new ScaleAnimation(1, 1, 1.2f, 0.8f, rocketImage.getWidth() / 2, rocketImage.getHeight() - ResourceUtil.getDimen(R.dimen.rocket_flame_pivot_offset));
			smokeAnim.setDuration(500);
			smokeAnim.setRepeatMode(Animation.REVERSE);
			smokeAnim.setRepeatCount(Animation.INFINITE);

			smokeImage.startAnimation(smokeAnim);

		} else {
			rocketImage.setVisibility(VISIBLE);
			// With no lift, translateDistance is still 0, so the layout flies from rest to -3000
			// and reports onFinished; nothing from the queue is ever shown.
			Animator translateAnim = createTranslateAnim();
			translateAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if(callback != null) {
						callback.onFinished();
					}
				}
			});
			translateAnim.start();
		}
	}

	/**
	 * 开始消费者
	 */
	final void startConsumer() {
		// The content image is created on the first consumer start. It is sized 1.2 times the
		// grown radius and placed r + r/3 from the top, so r = 56 gives a 67 px square 74 px down.
		if(contentImage == null) {
			contentImage = new ImageView(getContext());
			contentImage.setScaleType(ScaleType.FIT_XY);

			int r =(int) circleView.getScaleCircleRadius();

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(r * 1.2), (int)(r* 1.2));

			lp.topMargin = r + r / 3;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			contentImage.setLayoutParams(lp);

			addView(contentImage);

			// The bounce starts 400 px above the rest offset and ends 400 px below it.
			imageAnim = RocketAnimations.createBounceAnim(getContext(), contentImage, 400);
		}
		// The consumer thread waits for each message and hands it to the UI thread, one at a time
		// (see RocketMessageConsumer).
		consumerThread = new RocketMessageConsumer(this);
		consumerThread.start();
	}

	/**
	 * what 0 is an item; any other value is the end marker queued by stop().
	 */
	void handleMessage(RocketMessage msg, Animator.AnimatorListener listener) {
		if(msg.what == 0) {
			if(callback != null) {
				// The count goes up before the drawable is looked up, so numbering starts at 1 and
				// reaches the callback for each item.
				callback.onItemShown(msg.path, msg.title, ++sentCount);
			}
			Drawable d = ImageLoader.getInstance().getDrawable(msg.path);
			if(d == null) {
				// No icon for the package: one of the stock images stands in, so the animation (and
				// the consumer waiting for its end) still runs.
				d = getResources().getDrawable(imageIds[drawableIndex]);
			}
			if(d != null) {
				contentImage.setImageDrawable(d);
				drawableIndex++;
				drawableIndex = drawableIndex % imageIds.length;
				// The single bounce set is reused: any running pass is cancelled while the old
				// listener is still attached, then old listeners are removed, so only this
				// message's listener hears the new run.
				imageAnim.cancel();
				if(imageAnim.getListeners() != null) {
					imageAnim.getListeners().clear();
				}
				imageAnim.addListener(listener);
				imageAnim.start();
			}
		} else {
			// The end marker stops accepting, interrupts the consumer out of its wait and takes
			// the content image away.
			accepting = false;
			consumerThread.interrupt();
			if(imageAnim != null) {
				imageAnim.cancel();
				removeView(contentImage);
			}
			if(!detached) {
				AnimatorSet close = circleView.getRocketCloseAnim();
				closeSet = new AnimatorSet();
				// The circle shrinks and fades, then the layout flies from translateDistance to
				// -3000; RocketCloseListener reports the end.
				closeSet.playSequentially(close, createTranslateAnim());
				closeSet.addListener(new RocketCloseListener(this));
				closeSet.start();
			}
		}
	}

	/**
	 * Queues an item unless stop() has begun; after that, items are dropped without notice. The
	 * queue is unbounded, so offer does not fail.
	 */
	public void addMessage(String path, String title) {
		lock.lock();
		if(!finishing) {
			RocketMessage msg = new RocketMessage();
			msg.what = 0;
			msg.path = path;
			msg.title = title;
			messageQueue.offer(msg);
			lock.unlock();
		} else {
			lock.unlock();
		}
	}

	/**
	 * With clean true, items not yet shown are dropped; with false, they all show before the
	 * marker. The marker is added after finishing is set, so it is the last entry.
	 */
	public void stop(boolean clean) {
		lock.lock();
		finishing = true;
		lock.unlock();

		if(clean){
			messageQueue.clear();
		}

		NLog.e(TAG, "队列里有%d个元素", messageQueue.size());

		/*
         * 结束符
         */
		RocketMessage m = new RocketMessage();
		m.what = 1;
		messageQueue.offer(m);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		// Interrupts the consumer and cancels the animations so none keeps driving this view.
		if(consumerThread != null) {
			consumerThread.interrupt();
		}
		AnimatorUtils.cancel(translateAnim);
		rocketImage.clearAnimation();
		AnimatorUtils.cancel(closeSet);
		AnimatorUtils.cancel(imageAnim);
	}

	private ObjectAnimator createTranslateAnim() {
		// Built fresh on each call: moves the whole layout from translateDistance to -3000 px over
		// 500 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(RocketLayout.this, "translationY", translateDistance, -3000f);
		anim.setDuration(500);
		return anim;
	}

}
