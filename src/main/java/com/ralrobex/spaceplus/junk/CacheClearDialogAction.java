/*
 * Confirm-dialog callback that cleans the checked cache files on ok; cancle does nothing, so
 * dismissing keeps every selection.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.JunkDialog;

class CacheClearDialogAction implements JunkDialog.IJunkDialogAction{
    final JunkAdvancedCacheFileActivity activity;
    CacheClearDialogAction(JunkAdvancedCacheFileActivity activity){
        this.activity = activity;
    }
    @Override
    public void ok() {
        activity.cleanChecked();
    }

    @Override
    public void cancle() {

    }
}
