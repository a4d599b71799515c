/*
 * Handed to the strip's TimeoutLatch as its action; when run, it posts a PagerSetupRunnable so the
 * setup runs on the view's thread.
 */
package com.ralrobex.spaceplus.appmgr.view;

/**
 * Strip 安装任务
 */
class StripSetupRunnable implements Runnable {


    final CategoryTabStrip tabStrip;

    StripSetupRunnable(CategoryTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void run() {
        tabStrip.post(new PagerSetupRunnable(this));
    }
}
