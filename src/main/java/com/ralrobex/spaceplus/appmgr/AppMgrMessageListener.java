/*
 * Relays loader messages to the activity's handler thread, where AppMgrMessageRunnable handles
 * them.
 */
package com.ralrobex.spaceplus.appmgr;

import com.ralrobex.spaceplus.appmgr.sort.AppMgrMessageCallback;

class AppMgrMessageListener implements AppMgrMessageCallback {

    final AppMgrActivity activity;

    AppMgrMessageListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        activity.handler.post(new AppMgrMessageRunnable(this, message));
    }
}
