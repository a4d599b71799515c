/*
 * Calls onFinished() on the RocketLayout's callback when the attached animator ends. If no
 * callback is set, nothing happens.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 结束监听 */
class RocketLayoutFinishListener extends AnimatorListenerAdapter {
	final RocketLayout rocketLayout;
	
	RocketLayoutFinishListener(RocketLayout rocketLayout) {
		this.rocketLayout = rocketLayout;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The field is read at end time, so whichever callback is set when the animation ends is
		// the one that gets called.
		if (rocketLayout.callback != null) {
			rocketLayout.callback.onFinished();
		}
	}
}
