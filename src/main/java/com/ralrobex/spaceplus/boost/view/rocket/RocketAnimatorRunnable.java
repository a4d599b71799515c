/*
 * When run, starts the RocketAnimatorView's background, then starts its rocket layout with flag as
 * the animated switch and rocketState as callback.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

class RocketAnimatorRunnable implements Runnable{

	final RocketAnimatorView view;

	final boolean flag;

	RocketAnimatorRunnable(RocketAnimatorView view, boolean flag) {
		this.view = view;
		this.flag = flag;
	}

	@Override
	public void run() {
		view.startBackground();
		view.rocketLayout.start(flag, view.rocketState);
	}

}
