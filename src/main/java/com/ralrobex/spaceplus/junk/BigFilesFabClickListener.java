package com.ralrobex.spaceplus.junk;

import android.view.View;

/**
 * The clean button of the big-files screen asks for confirmation with the checked size.
 */
class BigFilesFabClickListener implements View.OnClickListener {
    final JunkAdvancedBigFilesActivity activity;

    BigFilesFabClickListener(JunkAdvancedBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSizeDialog();
    }
}
