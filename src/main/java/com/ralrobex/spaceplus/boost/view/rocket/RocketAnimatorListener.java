package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 背景动画设置监听器 */
class RocketAnimatorListener extends AnimatorListenerAdapter {
	final RocketBackgroundView backgroundView;
	
	RocketAnimatorListener(RocketBackgroundView backgroundView) {
		this.backgroundView = backgroundView;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
		super.onAnimationRepeat(animation);
		// 变换交错
		if (backgroundView.swapped) {
			backgroundView.initSparks(backgroundView.sparksFar);
		} else {
			backgroundView.initSparks(backgroundView.sparksNear);
		}
		backgroundView.swapped = !backgroundView.swapped;
	}
}
