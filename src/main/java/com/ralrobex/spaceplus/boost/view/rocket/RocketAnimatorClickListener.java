/*
 * Click listener that calls finish() on the RocketAnimatorView it was built with; which view was
 * clicked does not matter.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.view.View;
import android.view.View.OnClickListener;

class RocketAnimatorClickListener implements OnClickListener{
	final RocketAnimatorView view;
	RocketAnimatorClickListener(RocketAnimatorView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.finish();
	}
}
