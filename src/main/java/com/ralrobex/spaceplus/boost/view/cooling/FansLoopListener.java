/*
 * Links FansView's loop animation to its finish animation. When the loop ends, the fan image's
 * current animation is cleared and the finish animation is started on it.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.view.animation.Animation;

class FansLoopListener implements Animation.AnimationListener {
	final FansView owner;

	FansLoopListener(FansView originView) {
		owner = originView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.fanImageView.clearAnimation();
		owner.fanImageView.startAnimation(owner.finishAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
