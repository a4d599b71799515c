/*
 * Receives app manager messages and posts each one, as an UninstallCallbackRunnable, to the
 * activity's handler, so it runs on that handler's thread.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.sort.AppMgrMessageCallback;

class UninstallCallback implements AppMgrMessageCallback {
    final JunkAdvancedUninstallActivity activity;
    UninstallCallback(JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String flag) {
        activity.handler.post(new UninstallCallbackRunnable(this,flag));
    }
}
