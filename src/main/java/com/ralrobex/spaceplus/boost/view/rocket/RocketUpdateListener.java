package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;

/** 背景动画更新回调 */
class RocketUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RocketBackgroundView backgroundView;
	
	RocketUpdateListener(RocketBackgroundView backgroundView) {
		this.backgroundView = backgroundView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, or this cast fails; each frame triggers a
		// redraw.
		backgroundView.offsetY = (Integer) animation.getAnimatedValue();
		backgroundView.invalidate();
	}
}
