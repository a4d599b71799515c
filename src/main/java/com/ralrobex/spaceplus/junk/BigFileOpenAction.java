package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;

/**
 * Tapping the path in the file dialog opens the file instead.
 */
class BigFileOpenAction implements JunkAdvancedSizeDialog.ISuggestAction {
    final JunkAdvancedBigFilesActivity activity;
    final String filePath;
    final JunkAdvancedSizeDialog dialog;

    BigFileOpenAction(JunkAdvancedBigFilesActivity activity, String filePath, JunkAdvancedSizeDialog dialog) {
        this.activity = activity;
        this.filePath = filePath;
        this.dialog = dialog;
    }

    @Override
    public void onSuggestClick() {
        dialog.dismiss();
        activity.openFile(filePath);
    }
}
