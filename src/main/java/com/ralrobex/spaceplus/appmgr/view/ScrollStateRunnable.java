/*
 * Reports the strip's first scroll-end state to its listener after tab setup has run.
 */
package com.ralrobex.spaceplus.appmgr.view;

class ScrollStateRunnable implements Runnable {
    final PagerSetupRunnable pagerSetupRunnable;

    ScrollStateRunnable(PagerSetupRunnable runnable) {
        this.pagerSetupRunnable = runnable;
    }

    @Override
    public void run() {
        pagerSetupRunnable.stripSetupRunnable.tabStrip.notifyScrollEnd();
    }
}
