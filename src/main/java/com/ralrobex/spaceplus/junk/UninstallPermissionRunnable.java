/*
 * Refreshes the shared AppManager2 instance with a flag from DeviceUtils.hasPermission. The two
 * branches differ only in that flag, so refresh(true) runs only when the permission check passes.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.util.DeviceUtils;

class UninstallPermissionRunnable implements Runnable {
    final JunkAdvancedUninstallActivity activity;
    UninstallPermissionRunnable(JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DeviceUtils.hasPermission()) {
            AppManager2.getInstance().refresh(true);
        } else {
            AppManager2.getInstance().refresh(false);
        }
    }
}
