/*
 * Size-dialog callback. ok hands the activity's whole children list to refreshAfterClean, and
 * cancle changes nothing. Each reports a page event whose second code marks which button was
 * pressed.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

class ResidualSizeDialogAction implements JunkAdvancedSizeDialog.IJunkDialogAction{
    final JunkAdvancedResidualActivity activity;
    ResidualSizeDialogAction(JunkAdvancedResidualActivity activity){
        this.activity = activity;
    }
    @Override
    public void ok() {
        // The list is passed as the activity holds it, including unchecked rows; no filtering
        // happens here.
        activity.refreshAfterClean(activity.children);
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2017"
                , "1", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }

    @Override
    public void cancle() {
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2017"
                , "2", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
