/*
 * Queue entry for RocketLayout: what 0 carries an item's path and title; what 1 is the end marker
 * with no data.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

/**
 * 火箭消息
 */
class RocketMessage {
	public int what;
	public String path;
	public String title;

	@Override
	public String toString() {
		return "what:" + what;
	}
}
