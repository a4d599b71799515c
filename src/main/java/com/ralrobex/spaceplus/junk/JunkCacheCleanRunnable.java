/*
 * Applies a freshly measured cache size to the item opened for detail: an empty cache removes the
 * item behind a collapse animation, and a smaller cache shrinks the item and its group total in
 * place, keeping the activity's check totals in step.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.AnimationUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;

class JunkCacheCleanRunnable implements Runnable {
    final JunkCacheCallback parent;
    final long bytes;

    JunkCacheCleanRunnable(JunkCacheCallback parent, long bytes) {
        this.parent = parent;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        // Requires the detail view, the group list and a valid group index; otherwise the result
        // is dropped.
        if (parent.parent.activity.detailView != null && parent.parent.activity.groupTitles != null
                && parent.parent.activity.detailPosition < parent.parent.activity.groupTitles.size()) {
            JunkGroupTitle title = parent.parent.activity.groupTitles.get(parent.parent.activity.detailPosition);
            boolean checked = parent.parent.activity.detailItem.isChildChecked;

            // A zero size means the cache is gone, so the whole item size is subtracted and
            // removal is finished by JunkCleanAnimationListener after the 300 ms collapse.
            if (bytes == 0) {
                // DELETE ITEM
                long size = parent.parent.activity.detailItem.size;
                title.size -= size;
                title.sizeText = SizeFormatter.formatSize(title.size);
                parent.parent.activity.onChildCheckChanged(checked, false, size, 1);

                JunkCleanAnimationListener listener = new JunkCleanAnimationListener(this, title);
                AnimationUtil.collapse(parent.parent.activity.detailView, listener, 300);
            } else {
                // Only a shrink is applied; for example a 5000-byte item now reading 3000 bytes
                // gives diff 2000, taken off both the item and its group. An equal or larger size
                // changes nothing and leaves the detail fields set.
                if (parent.parent.activity.detailItem.size > bytes) {
                    long diff = parent.parent.activity.detailItem.size - bytes;

                    // ASSIGN NEW CACHE SIZE
                    parent.parent.activity.detailItem.size = bytes;
                    parent.parent.activity.detailItem.sizeText = SizeFormatter.formatSize(bytes);
                    title.size -= diff;
                    title.sizeText = SizeFormatter.formatSize(title.size);
                    parent.parent.activity.onChildCheckChanged(checked, false, diff, 0);

                    if (parent.parent.activity.junkAdapter != null) {
                        parent.parent.activity.junkAdapter.notifyDataSetChanged();
                    }

                    SystemCacheManager.updateCacheSize(parent.parent.activity.detailItem.packageName, bytes);
                    parent.parent.activity.pendingDetailReturn = false;
                    parent.parent.activity.detailPosition = 0;
                    parent.parent.activity.detailItem = null;
                    parent.parent.activity.detailView = null;
                }
            }
        }
    }
}
