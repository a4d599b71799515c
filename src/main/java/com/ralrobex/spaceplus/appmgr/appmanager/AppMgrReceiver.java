package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.view.BoostViewManager;
import com.ralsadex.framework.log.NLog;

/**
 * Turns three broadcasts into calls on the AppManager's delegate. A hide request passes its
 * "delay" extra through, with 0 or a negative value meaning no delay. The correct-uninstall action
 * triggers onCorrectUninstall. A home-key dialog close hides the view after 1000 ms, dismisses the
 * boost view, and stops accessibility tracking.
 */
class AppMgrReceiver extends BroadcastReceiver{
	
	final AppManager manager;
	
	AppMgrReceiver(AppManager appManager){
		this.manager = appManager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			String action = intent.getAction();
			if ("action_hide_float_view".equals(action)) {
				int delay = intent.getIntExtra("delay", 0);
				if (delay > 0) {
					manager.impl.hideFloatView(delay);
				} else {
					manager.impl.hideFloatView(0);
				}
			} else if ("action_correct_uninstall".equals(action)) {
				manager.impl.onCorrectUninstall();
			} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				String reason = intent.getStringExtra("reason");
				if ("homekey".equals(reason)) {
					// A failure while hiding or dismissing is only logged, so stopTracking below
					// still runs.
					try {
						manager.impl.hideFloatView(1000);
						BoostViewManager.getInstance().dismiss();
					} catch (Exception e) {
						NLog.e(AppManager.TAG, "access--" + e.toString());
					}
					AccessibilityChecker.stopTracking();
				}
			}
		}
	}
}
