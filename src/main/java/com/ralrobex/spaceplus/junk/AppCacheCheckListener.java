package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.adapter.CheckChangeListener2;

/**
 * Counts checked folders for the clean button.
 */
class AppCacheCheckListener implements CheckChangeListener2 {
    final JunkAdvancedAppCacheActivity activity;

    AppCacheCheckListener(JunkAdvancedAppCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        activity.updateFabState(isChecked ? 1 : -1);
    }
}
