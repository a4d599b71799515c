package com.ralrobex.spaceplus.junk;

import android.view.View;

class CacheClearClickListener implements View.OnClickListener {
    final JunkAdvancedCacheFileActivity activity;

    CacheClearClickListener(JunkAdvancedCacheFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is handled entirely by the activity's confirmClean.
        activity.confirmClean();
    }
}
