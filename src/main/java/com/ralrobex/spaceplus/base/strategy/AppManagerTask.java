/*
 * Runnable that starts the UsedStatManager singleton, obtained with the service's application
 * context, on whatever thread runs it.
 */
package com.ralrobex.spaceplus.base.strategy;

import com.ralrobex.spaceplus.appmgr.appmanager.UsedStatManager;

class AppManagerTask implements Runnable {

	final SecularService service;

	AppManagerTask(SecularService sv) {
		service = sv;
	}

	@Override
	public void run() {
		UsedStatManager.getInstance(service.getApplicationContext()).start();
	}
}
