package com.ralrobex.spaceplus.boost;

import android.view.View;

class ShortCutClickListener implements View.OnClickListener {
    final ShortCutListActivity activity;

    ShortCutClickListener(ShortCutListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click flushes the report, whatever view was clicked.
        activity.createShortcut();
    }
}
