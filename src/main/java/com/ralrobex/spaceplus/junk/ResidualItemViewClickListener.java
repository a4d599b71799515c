/*
 * Opens the activity's size dialog for the tapped residual row, using the adapter position read at
 * click time, then reports a page event for the tap.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

class ResidualItemViewClickListener implements View.OnClickListener{
    final ResidualItemHolder holder;
    final ResidualAdapter adapter;
    ResidualItemViewClickListener(ResidualItemHolder holder,ResidualAdapter adapter){
        this.holder = holder;
        this.adapter  = adapter;
    }
    @Override
    public void onClick(View v) {
        holder.adapter.activity.showItemSizeDialog(holder.getAdapterPosition());
        PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2014"
                , "4", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }
}
