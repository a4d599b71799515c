/*
 * Moves the start angle of FansView2's arc on each frame of the finish sweep and redraws, so the
 * drawn arc shrinks as the angle grows.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.ValueAnimator;

class FansSweepListener implements ValueAnimator.AnimatorUpdateListener {

	final FansView2 owner;

	FansSweepListener(FansView2 originView) {
		owner = originView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Integer value = (Integer) animation.getAnimatedValue();
		owner.startAngle = value;
		owner.invalidate();
	}
}
