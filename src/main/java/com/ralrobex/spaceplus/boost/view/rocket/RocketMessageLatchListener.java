/*
 * Releases the consumer thread for the next message by counting down the runnable's latch when the
 * animator handling this message ends, cancelled or not.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 消息处理完成 */
class RocketMessageLatchListener extends AnimatorListenerAdapter {
	final RocketMessageRunnable runnable;
	
	RocketMessageLatchListener(RocketMessageRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// 完成后再继续队列处理下一个消息
		runnable.latch.countDown();
	}
}
