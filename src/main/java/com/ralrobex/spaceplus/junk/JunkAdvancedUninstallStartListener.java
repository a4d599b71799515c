/*
 * Starts uninstalling the packages selected in the advanced uninstall screen. It cancels any
 * pending refresh and clears the activity's enabled flag when both accessibility checks pass. It
 * then asks the adapter to uninstall the selection and copies the selected packages into the
 * static installedPackages and packageList lists. AppManagerCallback and UninstallTipRunnable read
 * those lists later, and a page event is reported at the end.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;

import java.util.ArrayList;

class JunkAdvancedUninstallStartListener implements View.OnClickListener {
    final JunkAdvancedUninstallActivity activity;

    JunkAdvancedUninstallStartListener(final JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果辅助服务和辅助功能有效
        boolean isAccessibilityOn = AccessibilityChecker.isServiceEnabled(
                activity.context, activity.getPackageName(),
                MonitorAccessibilityService.class.getName());
        boolean isAccessibilityUninstall = AccessibilityChecker.isEnabled();
        // Removing the pending refreshTask stops a refresh queued before this click from running
        // while the new batch is being set up.
        activity.handler.removeCallbacks(JunkAdvancedUninstallActivity.refreshTask);
        if (isAccessibilityOn && isAccessibilityUninstall) {
            // While enabled is false, UninstallTipRunnable skips its tip until an app-manager
            // event sets the flag back to true.
            activity.enabled = false;
        }
        activity.adapter.uninstallSelected();
        // Each click replaces installedPackages with a fresh list. packageList is only appended
        // to, so it accumulates until it is cleared or replaced.
        JunkAdvancedUninstallActivity.installedPackages = new ArrayList<>();
        for (int i = 0; i <  activity.adapter.getSelected().size(); i++) {
            JunkAdvancedUninstallActivity.installedPackages.add(activity.adapter.getSelected().get(i));
            JunkAdvancedUninstallActivity.packageList.add(activity.adapter.getSelected().get(i));
        }

		 PageEvent event = new PageEvent(JunkAdvancedUninstallActivity.getPageName(),"2018","3","2");
		 DataReportManager2.getInstance().report(event);

    }

}
