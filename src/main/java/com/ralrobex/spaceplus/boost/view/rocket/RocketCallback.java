/*
 * Receives RocketLayout progress: each item shown, numbered from 1, and the end of the run.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

public interface RocketCallback {
	public void onItemShown(String path, String nickName, int sequence);
	public void onFinished();
}
