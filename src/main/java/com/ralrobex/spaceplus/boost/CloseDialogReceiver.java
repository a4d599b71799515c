package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralsadex.framework.log.NLog;

/**
 * Registered by SpecialBoostManager while a super boost runs. When the user presses home or
 * recents, the force stop sequence is aborted: the service ends it and reports "abnormal_finish",
 * which lets the rocket finish.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final SpecialBoostManager manager;

    CloseDialogReceiver(SpecialBoostManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            NLog.e(SpecialBoostManager.TAG, "boost interrupted: %s", reason);
            AccessibilityChecker.sendServiceCommand("close_force_stop_app", null);
        }
    }
}
