/*
 * Drives the circle view's scale from a float animator, writing each frame's value and
 * invalidating so the view redraws at that scale.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;

/** 缩放动画事件监听 */
class RocketCircleScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final RocketCircleView circleView;
	
	RocketCircleScaleListener(RocketCircleView circleView) {
		this.circleView = circleView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast unboxes a Float. An animator built with ofInt would fail here with
		// ClassCastException.
		circleView.scale = (float) animation.getAnimatedValue();
		circleView.invalidate();
	}
}
