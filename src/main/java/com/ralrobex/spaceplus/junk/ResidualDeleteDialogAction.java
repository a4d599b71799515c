/*
 * Size-dialog callback bound to one residual row position. ok opens the cache file screen for that
 * row, and each button reports a page event with its own code.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

class ResidualDeleteDialogAction implements JunkAdvancedSizeDialog.IJunkDialogAction{
    final JunkAdvancedResidualActivity activity;
    /**
     * The index is fixed when the dialog is made and read by ok later. If the list shrinks or
     * reorders in between, get throws or picks another row.
     */
    final int position;
    ResidualDeleteDialogAction(JunkAdvancedResidualActivity activity,int position){
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void ok() {

        JunkChildItem item = activity.children.get(position);
        // ok opens the cache file screen for the item's folder (its engine row), carrying along
        // the group titles and total checked size.
        JunkAdvancedCacheFileActivity.start(activity, 0, item.junkModel, activity.groupTitles, activity.totalCheckedSize);
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2015"
                , "1", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }

    @Override
    public void cancle() {
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2015"
                , "2", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
