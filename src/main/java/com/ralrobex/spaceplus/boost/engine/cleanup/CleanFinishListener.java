/*
 * Reacts only to the end of a clean: onFinish logs, stores the current time as the last clean time
 * in RamLongUnusedConfig and cancels the boost notifications, while start and per-item events are
 * ignored.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

import com.ralrobex.spaceplus.main.notification.NotificationSender;
import com.ralrobex.spaceplus.main.notification.config.RamLongUnusedConfig;
import com.ralsadex.framework.log.NLog;

public class CleanFinishListener implements CleanListener {

	@Override
	public void onStart(int taskid) {
	}

	@Override
	public void onItemCleaned(int itemid, Object item) {
	}

	@Override
	public void onFinish(int taskid, Object result) {
		NLog.d(BoostCleanEngine.TAG, "BoostCleanEngine onCleanFinish");
		RamLongUnusedConfig.getInstance().recordCleanTime(System.currentTimeMillis());
		NotificationSender.getInstance().cancelBoostNotifications();
	}

}
