/*
 * Starts the clean confirmation on the residual screen, then reports a page event with fixed codes
 * for this button, whatever the user later picks in the dialog.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

class ResidualClearClickListener implements View.OnClickListener{
    final JunkAdvancedResidualActivity activity;
    ResidualClearClickListener(JunkAdvancedResidualActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.confirmClean();
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2014"
                , "3", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
