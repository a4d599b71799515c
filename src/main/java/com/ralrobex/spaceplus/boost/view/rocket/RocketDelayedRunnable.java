package com.ralrobex.spaceplus.boost.view.rocket;

import android.view.View;

/** 更新显示runnable */
class RocketDelayedRunnable implements Runnable {
	final RocketAnimatorView animatorView;
	
	RocketDelayedRunnable(RocketAnimatorView animatorView) {
		this.animatorView = animatorView;
	}
	
	@Override
	public void run() {
		// Only changes visibility; the text content is left as it was.
		animatorView.statusText.setVisibility(View.VISIBLE);
	}
}
