/*
 * Feeds the shrinking scale from FansView2's finish set into the view and redraws on every frame,
 * even while paused.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.ValueAnimator;

class FansScaleListener implements ValueAnimator.AnimatorUpdateListener {

	final FansView2 owner;

	FansScaleListener(FansView2 originView) {
		owner = originView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.scale = (Float) animation.getAnimatedValue();
		owner.invalidate();
	}
}
