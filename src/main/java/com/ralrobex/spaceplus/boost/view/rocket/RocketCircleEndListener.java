/*
 * Turns stroke drawing back on for a RocketCircleView when the animator it listens to ends,
 * whether the animation finished or was cancelled.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 圆形动画结束监听器 */
class RocketCircleEndListener extends AnimatorListenerAdapter {
	final RocketCircleView circleView;
	
	RocketCircleEndListener(RocketCircleView circleView) {
		this.circleView = circleView;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Only the flag changes. Nothing here calls invalidate(), so no redraw is forced by this
		// listener.
		circleView.drawStroke = true;
	}
}
