/*
 * Runnable that MainActivity.onCreate posts on a Handler with a 1000 ms delay, so the AppManager2
 * refresh with false runs one second after creation.
 */
package com.ralrobex.spaceplus.main;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;

class AppManagerRefreshTask implements Runnable {

    final MainActivity activity;

    AppManagerRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppManager2.getInstance().refresh(false);
    }
}
