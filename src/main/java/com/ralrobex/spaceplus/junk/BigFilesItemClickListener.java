/*
 * Handles a tap on a big-file row's check area for the item captured at bind time. An unchecked
 * row goes through a JunkDialog, whose BigFilesDialogAction does the checking only if ok runs.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.JunkDialog;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class BigFilesItemClickListener implements View.OnClickListener{
    final BigFilesAdapter adapter;
    final BigFilesItemHolder holder;
    final JunkChildItem item;
    BigFilesItemClickListener(BigFilesAdapter adapter,BigFilesItemHolder holder,JunkChildItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // Unchecking happens at once, checking asks for confirmation first
        if(holder.checkBox.isChecked()){
            // Order matters: the model flips first because applyCheckedColors reads
            // item.isChildChecked. The box flips before its state is read for the count delta,
            // which is -1 here.
            adapter.toggleItem(item);
            holder.checkBox.toggle();
            holder.applyCheckedColors(item);
            adapter.activity.updateFabState(holder.checkBox.isChecked()?1:-1);
        }else{
            JunkDialog dialog = new JunkDialog(adapter.activity.context);
            dialog.setSuggestStr(ResourceUtil.getString(R.string.gs));
            dialog.setOkStr(ResourceUtil.getString(R.string.gw));
            dialog.setmDialogAction(new BigFilesDialogAction(this));
            DialogUtils.show(dialog);
        }
    }
}
