/*
 * Runnable that triggers a refresh of the AppManager2 singleton, passing false as its argument.
 */
package com.ralrobex.spaceplus.main.fragment;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;

class ScanAppsTask implements Runnable {

    final MainFragment mainFragment;

    ScanAppsTask(MainFragment thiz) {
        this.mainFragment = thiz;
    }

    @Override
    public void run() {
        AppManager2.getInstance().refresh(false);
    }
}
