package com.ralrobex.spaceplus.appmgr.loader;

/**
 * Detaches the loader from AppManager2 outside AppManager2's listener loop.
 */
class DetachRunnable implements Runnable {

    final AppListLoader loader;

    DetachRunnable(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.detach();
    }
}
