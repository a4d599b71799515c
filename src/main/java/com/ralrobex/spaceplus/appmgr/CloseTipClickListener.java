/*
 * Closes the boost tip when its close control is clicked, and reports the click whether or not the
 * tip container exists.
 */
package com.ralrobex.spaceplus.appmgr;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;

class CloseTipClickListener implements View.OnClickListener {

    final AppMgrActivity activity;

    CloseTipClickListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The closed time is saved in whole seconds (clock milliseconds divided by 1000,
        // truncated); AppMgrEventSubscriber sets it back to 0 when it reveals the tip.
        if (activity.boostContainer != null) {
            activity.boostContainer.setVisibility(View.GONE);
            AccessibilityChecker.setTipClosedTime(System.currentTimeMillis() / 1000);
        }
        PageEvent pageEvent = new PageEvent(activity.entrySource, "4013", "2", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
