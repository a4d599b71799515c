/*
 * Reacts to broadcasts by checking Wi-Fi: while Wi-Fi is connected, it requests a RAM check and
 * launches the app-cache strategy, then logs the Wi-Fi state. The intent action is only logged, so
 * every non-null intent is handled the same way.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.strategy.StrategyExecutor.StrategyFlag;
import com.ralsadex.framework.log.NLog;

import space.common.net.util.NetworkUtil;

public class StrategyBroadcastReceiver extends BroadcastReceiver {

	private static String TAG = StrategyBroadcastReceiver.class.getSimpleName();

	/**
	 * Overwritten on each onReceive and used only for logging.
	 */
	private String action = null;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent==null) {
			return;
		}

		action = intent.getAction();
		NLog.d(TAG, "StrategyBroadcastReceiver onReceive mAction = %s",action);

		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null) {
				int wifiState = wifiMgr.getWifiState();
				NLog.d(TAG, "StrategyBroadcastReceiver wifiState onReceive wifiState = %d",wifiState);
				// Connectivity is judged from the application context, not the receiver's context;
				// StrategyExecutor skips the app-cache run if that strategy is already RUNNING.
				if (NetworkUtil.isWifiConnected(SpaceApplication.getAppContext())) {
					NLog.i(TAG, "wifi connected, launch ram insufficient check");
					SecularService.request(SecularService.TYPE_RAM_CHECK);
					StrategyExecutor.getInstance().execute(StrategyFlag.AppCache);
				}
				if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
					NLog.i(TAG, "wifi ENABLED");
				} else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
					NLog.i(TAG, "wifi ENABLING");
				} else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
					NLog.i(TAG, "wifi DISABLED");
				} else if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
					NLog.i(TAG, "wifi DISABLING");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
