/*
 * Pauses the activity's data loader while a list is being dragged or is settling, and resumes it
 * once scrolling goes idle.
 */
package com.ralrobex.spaceplus.appmgr;

import android.support.v7.widget.RecyclerView;

class AppMgrScrollListener extends RecyclerView.OnScrollListener {

    final AppMgrActivity activity;

    AppMgrScrollListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.dataLoader.setPaused(false);
        } else {
            activity.dataLoader.setPaused(true);
        }
    }
}
