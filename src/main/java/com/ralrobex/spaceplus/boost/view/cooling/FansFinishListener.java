/*
 * Reacts to the end of FansView's finish animation by hiding the snow layer and the fan image,
 * then telling the registered view listener, if any, that the fans stopped.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.view.View;
import android.view.animation.Animation;

class FansFinishListener implements Animation.AnimationListener {

	final FansView owner;

	FansFinishListener(FansView originView) {
		owner = originView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.snowView.setVisibility(View.GONE);
		owner.fanImageView.setVisibility(View.GONE);
		if(owner.viewListener!=null){
			owner.viewListener.onFansStopped();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
