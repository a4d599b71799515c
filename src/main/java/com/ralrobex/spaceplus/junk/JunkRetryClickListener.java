/*
 * Replays a group header click for the currently pinned group through the adapter; junkAdapter
 * must be set.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

class JunkRetryClickListener implements View.OnClickListener {

    final JunkActivity activity;

    JunkRetryClickListener(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.junkAdapter.onGroupHeaderClick(activity.pinnedGroupIndex);
    }
}
