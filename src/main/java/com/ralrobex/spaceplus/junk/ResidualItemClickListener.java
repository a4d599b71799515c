/*
 * Handles a tap on a residual row's inner item view, which ResidualAdapter sets on each bind with
 * the item shown. A checked row is unchecked at once and the count drops by one. An unchecked row
 * opens a JunkDialog and is checked only if ok runs in ResidualConfirmDialogAction. Each path
 * reports its own page event code.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.JunkDialog;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class ResidualItemClickListener implements View.OnClickListener{
    final ResidualAdapter adapter;
    final ResidualItemHolder holder;
    final JunkChildItem item;
    ResidualItemClickListener(ResidualAdapter adapter,ResidualItemHolder holder,JunkChildItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        if(holder.checkBox.isChecked()){
            // The model flips first so applyCheckedColors sees the new flag. The box is read after
            // its toggle, so the delta here is -1.
            adapter.toggleItem(item);
            holder.checkBox.toggle();
            holder.applyCheckedColors(item);
            adapter.activity.updateCheckedCount(holder.checkBox.isChecked()?1:-1);
            PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2014"
                    , "2", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }else{
            JunkDialog dialog = new JunkDialog(adapter.activity.context);
            dialog.setSuggestStr(ResourceUtil.getString(R.string.gs));
            dialog.setOkStr(ResourceUtil.getString(R.string.gw));
            dialog.setmDialogAction(new ResidualConfirmDialogAction(this));
            DialogUtils.show(dialog);
            // This event is sent as the dialog opens, before the user answers.
            PageEvent pageEvent = new PageEvent(JunkAdvancedResidualActivity.getPageId(), "2014"
                    , "1", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }
    }
}
