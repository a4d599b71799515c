/*
 * Copies each rotation value from FansView2's rotate animator into the view. It redraws only while
 * the view is not paused, so pausing freezes the picture while the angle keeps advancing.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.ValueAnimator;

class FansRotationListener implements ValueAnimator.AnimatorUpdateListener {
	final FansView2 owner;

	FansRotationListener(FansView2 originView) {
		owner = originView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Integer value = (Integer) animation.getAnimatedValue();
		owner.rotation = value;
		if(!owner.paused) owner.invalidate();
	}
}
