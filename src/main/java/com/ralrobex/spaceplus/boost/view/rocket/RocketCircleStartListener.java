/*
 * Turns off the circle view's stroke drawing as soon as the attached animator starts.
 * RocketCircleEndListener sets the same flag back to true at the end.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 动画开始监听 */
class RocketCircleStartListener extends AnimatorListenerAdapter {
	final RocketCircleView circleView;
	
	RocketCircleStartListener(RocketCircleView circleView) {
		this.circleView = circleView;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		// Only the flag changes. A redraw has to come from elsewhere, such as an update listener
		// on the same animator.
		circleView.drawStroke = false;
	}
}
