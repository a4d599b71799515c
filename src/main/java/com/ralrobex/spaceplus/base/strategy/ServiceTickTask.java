/*
 * Service tick: once the database is ready, runs pending strategies, initialises analytics and
 * finishes the service.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.os.SystemClock;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.db.DbStateChecker;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;

class ServiceTickTask implements Runnable {

	final SecularService service;

	ServiceTickTask(SecularService sv) {
		service = sv;
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		boolean dbReady = DbStateChecker.isReady(service
				.getApplicationContext());
		// If the database isn't ready, nothing happens and this tick does not finish the service.
		if (dbReady) {
			// 检查execute下一个任务
			StrategyExecutor.getInstance().runPending();
			AnalyticsManager.getInstance().init(SpaceApplication.getInstance());
			// 把服务先结束
			service.finish();
		}
	}

}
