/*
 * Listener for RocketLayout's closing animation: when it ends, it calls onFinished() on the
 * owner's callback, read at that moment, if one is set.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RocketCloseListener extends AnimatorListenerAdapter{
	final RocketLayout owner;
	RocketCloseListener(RocketLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if(owner.callback != null) {
			owner.callback.onFinished();
		}
	}
}
