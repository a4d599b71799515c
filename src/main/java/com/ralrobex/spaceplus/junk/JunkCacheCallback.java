/*
 * Receives a scanned item's cache size and posts a JunkCacheCleanRunnable with it to the
 * activity's uiHandler, so list updates run on that handler's thread.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.system.JunkScanCallback;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;

class JunkCacheCallback implements JunkScanCallback {
    final JunkCacheScanRunnable parent;

    JunkCacheCallback(JunkCacheScanRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(JunkItem jitem) {
        final long bytes = jitem.getSize();
        parent.activity.uiHandler.post(new JunkCacheCleanRunnable(this, bytes));
    }
}
