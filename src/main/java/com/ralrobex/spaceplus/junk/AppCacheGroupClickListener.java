package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on an app of the app-cache screen opens or closes its folder list (the list's own
 * behaviour) and is reported.
 */
class AppCacheGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final JunkAdvancedAppCacheActivity activity;

    AppCacheGroupClickListener(JunkAdvancedAppCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
