/*
 * Confirm-dialog callback for checking a big-file row: ok applies the toggle the click listener
 * held back, and cancle leaves the row unchecked.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.JunkDialog;

class BigFilesDialogAction implements JunkDialog.IJunkDialogAction{
    final BigFilesItemClickListener parent;
    BigFilesDialogAction(BigFilesItemClickListener parent){
        this.parent = parent;
    }
    @Override
    public void ok() {
        parent.adapter.toggleItem(parent.item);
        parent.holder.checkBox.toggle();
        parent.holder.applyCheckedColors(parent.item);
        // The box was unchecked before ok ran, so this passes +1.
        parent.adapter.activity.updateFabState(parent.holder.checkBox.isChecked()?1:-1);
    }

    @Override
    public void cancle() {

    }
}
