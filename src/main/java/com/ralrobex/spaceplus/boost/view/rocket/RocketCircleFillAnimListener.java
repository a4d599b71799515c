/*
 * On every frame of a color animator, copies the animated value into the circle view's fill color
 * and asks the view to redraw.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;

/** 圆形动画事件监听器 */
class RocketCircleFillAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final RocketCircleView circleView;
	
	RocketCircleFillAnimListener(RocketCircleView circleView) {
		this.circleView = circleView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an animator that yields Integer values, such as ofArgb or ofInt. A float
		// animator would throw ClassCastException here.
		circleView.fillColor = (Integer) animation.getAnimatedValue();
		circleView.invalidate();
	}
}
