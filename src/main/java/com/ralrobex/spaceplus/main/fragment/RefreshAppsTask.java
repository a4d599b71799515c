/*
 * Runnable that calls the AppManager2 singleton's installed-count and total-size getters,
 * discarding both return values.
 */
package com.ralrobex.spaceplus.main.fragment;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;

class RefreshAppsTask implements Runnable {

    final MainFragment mainFragment;

    RefreshAppsTask(MainFragment thiz) {
        this.mainFragment = thiz;
    }

    @Override
    public void run() {
    	AppManager2.getInstance().getInstalledCount();
    	AppManager2.getInstance().getTotalSize();
    }

}
