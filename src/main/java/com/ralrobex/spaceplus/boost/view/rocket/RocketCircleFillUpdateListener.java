/*
 * Pushes each animated Integer value into RocketCircleView.fillColor and invalidates, so the
 * circle repaints in the new color on every frame.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;

/** 圆形动画更新监听 */
class RocketCircleFillUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RocketCircleView circleView;
	
	RocketCircleFillUpdateListener(RocketCircleView circleView) {
		this.circleView = circleView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must emit Integer values, or this unboxing cast fails. The field keeps the
		// last value after the animator stops.
		circleView.fillColor = (Integer) animation.getAnimatedValue();
		circleView.invalidate();
	}
}
