package com.ralrobex.spaceplus.boost.view.rocket;

/**
 * 拖尾的监听器
 */
public interface RocketListener {
	/**
	 * One more app was stopped: name is its package (its icon is shown), pkg its label.
	 */
	void onNewProcessKilled(String name, String pkg);

	/**
	 * Every app was stopped: the rocket flies off.
	 */
	void onCleanFinish();
}
