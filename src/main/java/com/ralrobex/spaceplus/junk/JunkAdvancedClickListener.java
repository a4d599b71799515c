/*
 * Opens the advanced junk screen when a view is tapped, first reporting a page event and then
 * starting JunkAdvancedActivity from the owning JunkActivity.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

class JunkAdvancedClickListener implements View.OnClickListener {

    final JunkActivity activity;

    JunkAdvancedClickListener(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), "2009 ", "1", "2");
        DataReportManager2.getInstance().report(reportPageEvent);
        // The intent is built from the activity's context field but launched through the activity
        // itself.
        Intent intent = new Intent(activity.context, JunkAdvancedActivity.class);
        activity.startActivity(intent);
    }
}
