/*
 * Timer task that restarts SecularService with an explicit intent, started through the application
 * instance; a failing startService call is swallowed.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.content.Intent;

import com.ralrobex.spaceplus.app.SpaceApplication;

import java.util.TimerTask;

class RestartTask extends TimerTask {
	final SecularService service;

	RestartTask(SecularService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(service, SecularService.class);
		try {
			SpaceApplication.getInstance().startService(intent);
		} catch (Exception e) {
		}
	}
}
