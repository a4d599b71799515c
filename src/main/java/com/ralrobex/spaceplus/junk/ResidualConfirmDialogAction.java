/*
 * Confirm-dialog callback for checking a residual row. ok checks the item, its box and colors and
 * adds one to the activity's checked count. ok and cancle each report a page event, told apart by
 * the second code.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.JunkDialog;

class ResidualConfirmDialogAction implements JunkDialog.IJunkDialogAction{
    final ResidualItemClickListener parent;
    ResidualConfirmDialogAction(ResidualItemClickListener parent){
        this.parent = parent;
    }
    @Override
    public void ok() {
        // The model flips first because applyCheckedColors reads the item. The count delta reads
        // the box, now checked, which gives +1.
        parent.adapter.toggleItem(parent.item);
        parent.holder.checkBox.toggle();
        parent.holder.applyCheckedColors(parent.item);
        parent.adapter.activity.updateCheckedCount(parent.holder.checkBox.isChecked()?1:-1);
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2016"
                , "1", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }

    @Override
    public void cancle() {
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2016"
                , "2", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
