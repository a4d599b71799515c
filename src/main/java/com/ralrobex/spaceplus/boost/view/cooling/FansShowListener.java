/*
 * Starts FansView's loop animation on the fan image once the opening show animation ends. This
 * makes show the first step of the show, loop and finish chain.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.view.animation.Animation;

class FansShowListener implements Animation.AnimationListener {
	final FansView owner;

	FansShowListener(FansView originView) {
		owner = originView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.fanImageView.startAnimation(owner.loopAnimation);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
