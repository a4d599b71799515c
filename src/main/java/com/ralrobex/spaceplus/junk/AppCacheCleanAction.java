package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

/**
 * The size dialog's ok cleans every checked folder.
 */
class AppCacheCleanAction implements JunkAdvancedSizeDialog.IJunkDialogAction {
    final JunkAdvancedAppCacheActivity activity;

    AppCacheCleanAction(JunkAdvancedAppCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.cleanJunk();
    }

    @Override
    public void cancle() {
    }
}
