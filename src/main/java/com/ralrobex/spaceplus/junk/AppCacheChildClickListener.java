package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a cache folder opens its detail dialog.
 */
class AppCacheChildClickListener implements ExpandableListView.OnChildClickListener {
    final JunkAdvancedAppCacheActivity activity;

    AppCacheChildClickListener(JunkAdvancedAppCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.showChildDialog(groupPosition, childPosition);
        return true;
    }
}
