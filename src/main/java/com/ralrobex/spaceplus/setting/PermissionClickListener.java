/*
 * Handles the tap on the permission screen's button. If PermissionChecker says settings should be
 * opened, it sends the user to the app settings page and marks a pending return; otherwise it
 * starts the runtime permission request. Either way, a click event is reported.
 */
package com.ralrobex.spaceplus.setting;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.PermissionChecker;

class PermissionClickListener implements View.OnClickListener {
    final PermissionRequestActivity activity;

    PermissionClickListener(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PermissionChecker.shouldOpenSettings()) {
            activity.openAppSettings();
            // The activity's onResume reads this flag and then re-requests the permission without
            // a dialog.
            activity.pendingSettingsReturn = true;
        } else {
            activity.requestPermission();
        }
        PageEvent pageEvent = new PageEvent(activity.entry, "2020", "3", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
