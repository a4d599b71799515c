/*
 * Asks SystemCacheManager for the cache size of the activity's current detail item, with results
 * arriving through JunkCacheCallback; detailItem must be set when this runs.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;

class JunkCacheScanRunnable implements Runnable {
    final JunkActivity activity;

    JunkCacheScanRunnable(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemCacheManager.getInstance().queryCacheSize(activity.detailItem.packageName, new JunkCacheCallback(this));
    }
}
