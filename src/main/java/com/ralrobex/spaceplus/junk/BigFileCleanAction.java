package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

/**
 * The file dialog's clean: only this file is cleaned.
 */
class BigFileCleanAction implements JunkAdvancedSizeDialog.IJunkDialogAction {
    final JunkAdvancedBigFilesActivity activity;
    final String filePath;

    BigFileCleanAction(JunkAdvancedBigFilesActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void ok() {
        activity.cleanFile(filePath);
    }

    @Override
    public void cancle() {
    }
}
