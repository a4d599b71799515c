/*
 * Reports a page event and then closes the owning JunkActivity when the finish view is tapped.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

class JunkFinishClickListener implements View.OnClickListener {

    final JunkActivity activity;

    JunkFinishClickListener(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares its event identifiers with JunkExitClickListener, so reports cannot tell these
        // two taps apart.
        PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "2", "2");
        DataReportManager2.getInstance().report(reportPageEvent);
        activity.finish();
    }
}
