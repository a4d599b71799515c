/*
 * Runs when FansView2's finish set ends: it stops the continuous rotation, then notifies the end
 * listener if one is registered.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FansEndListener extends AnimatorListenerAdapter {
	final FansView2 owner;

	FansEndListener(FansView2 originView) {
		owner = originView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.rotateAnimator.cancel();
		if(owner.endListener!=null) owner.endListener.onFansEnd();
	}
}
