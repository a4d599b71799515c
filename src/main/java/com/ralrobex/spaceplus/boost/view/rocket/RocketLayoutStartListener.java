/*
 * When the attached animator ends, calls startConsumer() on the RocketLayout, so queued messages
 * start being handled only after this animation is over.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 动画结束监听 */
class RocketLayoutStartListener extends AnimatorListenerAdapter {
	final RocketLayout rocketLayout;
	
	RocketLayoutStartListener(RocketLayout rocketLayout) {
		this.rocketLayout = rocketLayout;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// This also runs when the animation is cancelled, because cancel triggers onAnimationEnd
		// too.
		rocketLayout.startConsumer();
	}
}
