/*
 * Finishes removing an emptied cache item once its collapse animation ends: it drops the item from
 * its group, drops the group too when left empty, refreshes the adapter, records a zero cache size
 * and clears the activity's detail fields.
 */
package com.ralrobex.spaceplus.junk;

import android.view.animation.Animation;

import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;

class JunkCleanAnimationListener implements Animation.AnimationListener {
    final JunkCacheCleanRunnable parent;
    final JunkGroupTitle title;

    JunkCleanAnimationListener(JunkCacheCleanRunnable parent, JunkGroupTitle title) {
        this.parent = parent;
        this.title = title;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The detail fields are cleared at the end, so a later end callback finds detailItem null
        // and does nothing.
        if (parent.parent.parent.activity.detailItem != null) {
            title.getChildren().remove(parent.parent.parent.activity.detailItem);
            if (!title.hasChild()) {
                // detailPosition must still point at this title's group.
                parent.parent.parent.activity.groupTitles.remove(parent.parent.parent.activity.detailPosition);
            }

            if (parent.parent.parent.activity.junkAdapter != null) {
                parent.parent.parent.activity.junkAdapter.notifyDataSetChanged();
            }

            SystemCacheManager.updateCacheSize(parent.parent.parent.activity.detailItem.packageName, 0);
            if (parent.parent.parent.activity.junkAdapter != null) {
                // The item's group id, child id and model key are read before detailItem is set to
                // null below.
                parent.parent.parent.activity.junkAdapter.onItemRemoved(parent.parent.parent.activity.detailItem.groupId, parent.parent.parent.activity.detailItem.childId, parent.parent.parent.activity.detailItem.junkModel.getKey(), null);
            }

            parent.parent.parent.activity.pendingDetailReturn = false;
            parent.parent.parent.activity.detailPosition = 0;
            parent.parent.parent.activity.detailItem = null;
            parent.parent.parent.activity.detailView = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
