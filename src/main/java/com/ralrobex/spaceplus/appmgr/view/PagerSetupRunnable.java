/*
 * Last step of the strip setup, run from the strip's message queue. Without an adapter it only
 * logs, and initialized stays false, so draw skips the overlay. Otherwise it registers the page
 * listener, builds the tabs, sets initialized and redraws. It then posts a ScrollStateRunnable so
 * the scroll-end state is reported on a later turn of the queue.
 */
package com.ralrobex.spaceplus.appmgr.view;

import com.ralsadex.framework.log.NLog;

class PagerSetupRunnable implements Runnable {

    final StripSetupRunnable stripSetupRunnable;

    PagerSetupRunnable(StripSetupRunnable stripSetupRunnable) {
        this.stripSetupRunnable = stripSetupRunnable;
    }

    @Override
    public void run() {
        if (stripSetupRunnable.tabStrip.viewPager.getAdapter() == null) {

            NLog.e(CategoryTabStrip.LOG_TAG, "ViewPager does not have adapter instance.");
        } else {

            // Register ViewPager.OnPageListener
            stripSetupRunnable.tabStrip.viewPager.setOnPageChangeListener(stripSetupRunnable.tabStrip.pageChangeListener);
            stripSetupRunnable.tabStrip.populateTabs();
            stripSetupRunnable.tabStrip.initialized = true;
            stripSetupRunnable.tabStrip.invalidate();

            stripSetupRunnable.tabStrip.post(new ScrollStateRunnable(this));
        }
    }
}
