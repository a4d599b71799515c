package com.ralrobex.spaceplus.junk;

import android.view.View;

/**
 * The clean button of the app-cache screen asks for confirmation with the checked size.
 */
class AppCacheFabClickListener implements View.OnClickListener {
    final JunkAdvancedAppCacheActivity activity;

    AppCacheFabClickListener(JunkAdvancedAppCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSizeDialog();
    }
}
