/*
 * Listens for charging-state broadcasts and logs each action under the notification tag.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralsadex.framework.log.NLog;

/**
 * 充电状态监听
 */
public class PowerConnectionBroadcastReceiver extends BroadcastReceiver{
    /**
     * The public no-argument constructor lets the system instantiate the receiver.
     */
    public PowerConnectionBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action =intent.getAction();
            NLog.d(BaseNotifyPush.TAG, "PowerConnectionBroadcastReceiver action = %s ",action
            );
            // Connecting power does nothing; only disconnection requests a notification check from
            // SecularService. A null intent is ignored without logging.
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                SecularService.request(SecularService.TYPE_NOTIFY_CHECK);
            }
        }
    }

}
