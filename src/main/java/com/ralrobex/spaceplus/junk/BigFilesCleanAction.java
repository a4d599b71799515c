package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

/**
 * The size dialog's ok cleans every checked file; cancel keeps them.
 */
class BigFilesCleanAction implements JunkAdvancedSizeDialog.IJunkDialogAction {
    final JunkAdvancedBigFilesActivity activity;

    BigFilesCleanAction(JunkAdvancedBigFilesActivity activity) {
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
