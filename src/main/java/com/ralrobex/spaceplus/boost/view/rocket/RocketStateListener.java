/*
 * Listener told of a state change through a single boolean, done.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

public interface RocketStateListener {
	void onStateChanged(boolean done);
}
