package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;

import java.util.ArrayList;

/**
 * Click handler for the start-uninstall button. It copies the adapter's checked apps into the
 * static lists that track one uninstall batch.
 */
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
        boolean isAccessibilityUninstall = !AccessibilityChecker.isDisabled();
        // Cancels any pending uninstall tip so it cannot fire while a new batch starts.
        activity.handler.removeCallbacks(JunkAdvancedUninstallActivity.tipRunnable);
        // With the accessibility service on and not disabled, the flag is cleared so the tip stays
        // hidden until event type 2 sets it again.
        if (isAccessibilityOn && isAccessibilityUninstall) {
            activity.isAccessibilityUninstall = false;
        }
        activity.startUninstall();
        // uninstallApps is replaced on every start, while markList keeps its entries until the tip
        // runnable resets it.
        JunkAdvancedUninstallActivity.uninstallApps = new ArrayList<>();
        for (int i = 0; i <  activity.adapter.getCheckedList().size(); i++) {
            JunkAdvancedUninstallActivity.uninstallApps.add(activity.adapter.getCheckedList().get(i));
            JunkAdvancedUninstallActivity.markList.add(activity.adapter.getCheckedList().get(i));
        }

		 PageEvent event = new PageEvent(JunkAdvancedUninstallActivity.getPageId(),"2018","3","2");
		 DataReportManager2.getInstance().report(event);

    }

}
