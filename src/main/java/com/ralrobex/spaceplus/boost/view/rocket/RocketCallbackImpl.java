package com.ralrobex.spaceplus.boost.view.rocket;

import android.view.View;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

/** 动画回调 */
class RocketCallbackImpl implements RocketCallback {
	final RocketAnimatorView animatorView;
	
	RocketCallbackImpl(RocketAnimatorView animatorView) {
		this.animatorView = animatorView;
	}
	
	@Override
	public void onFinished() {
		// Only on a dark background are the text and button hidden at the end; otherwise they stay
		// as they were.
		if (animatorView.darkBackground) {
			animatorView.statusText.setVisibility(View.INVISIBLE);
			animatorView.actionButton.setVisibility(View.INVISIBLE);
		}
		
		// The listener reference may be unset or already cleared, so both cases are checked before
		// use.
		if (animatorView.listenerRef != null && animatorView.listenerRef.get() != null) {
			animatorView.listenerRef.get().onStateChanged(false);
		}
	}
	
	@Override
	public void onItemShown(String pkg, String name, int shownCount) {
		// Caps the count at the total, e.g. shownCount 7 with processCount 5 shows 5.
		int realCount = shownCount >= animatorView.processCount ? animatorView.processCount : shownCount;
		String content = ResourceUtil.getFormattedString(R.string.m6, realCount, animatorView.processCount, name);
		animatorView.statusText.setText(content);
	}
}
