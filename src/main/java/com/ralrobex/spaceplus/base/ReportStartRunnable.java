/*
 * Runnable queued by BaseActivity.onStart that sends a StartEvent through DataReportManager2 and
 * then turns DataReportManager off, so later starts skip reporting.
 */
package com.ralrobex.spaceplus.base;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.StartEvent;

class ReportStartRunnable implements Runnable{

    final BaseActivity activity;
    ReportStartRunnable (BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            StartEvent event = new StartEvent("3");
            DataReportManager2.getInstance().reportEvent(event);
            // Reached only if reportEvent does not throw; a failure leaves reporting enabled.
            DataReportManager.getInstance().setEnabled(false);
        } catch (Exception e) {
        }
    }
}
