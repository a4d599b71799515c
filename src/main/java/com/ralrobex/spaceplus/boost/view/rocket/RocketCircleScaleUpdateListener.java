/*
 * Copies each frame's Float value from a ValueAnimator into RocketCircleView.scale and invalidates
 * so the view redraws at the new size.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;

/** 圆形动画事件监听器 */
class RocketCircleScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RocketCircleView circleView;
	
	RocketCircleScaleUpdateListener(RocketCircleView circleView) {
		this.circleView = circleView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Needs a float-valued animator such as ValueAnimator.ofFloat. The scale stays at the last
		// frame's value once the animator stops.
		circleView.scale = (float) animation.getAnimatedValue();
		circleView.invalidate();
	}
}
