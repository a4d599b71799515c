/*
 * Reacts to the system's close-dialogs broadcast. Pressing home or opening recent apps hides the
 * app's toast and boost overlay, and a home press also updates the data-report state.
 */
package com.ralrobex.spaceplus.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.boost.view.BoostViewManager;
import com.ralrobex.spaceplus.util.CustomToast;

class HomeKeyReceiver extends BroadcastReceiver {
    final  SpaceApplication app;
    HomeKeyReceiver(SpaceApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            // Only the reason extra tells home from recent apps; broadcasts with any other reason,
            // or none, do nothing.
            if ("homekey".equals(reason)) {
                DataReportManager.getInstance().setHomePressed(true);
                // Reporting is switched off only for a home press, not for recent apps.
                DataReportManager.reportEnabled = false;
                CustomToast.getInstance().hide();
                BoostViewManager.getInstance().dismiss();
            } else if ("recentapps".equals(reason)) {
                CustomToast.getInstance().hide();
                BoostViewManager.getInstance().dismiss();
            }
        }
    }
}
