/*
 * Refreshes the app manager, passing it whether DeviceUtils reports the feature as enabled.
 */
package com.ralrobex.spaceplus.appmgr;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.util.DeviceUtils;

class ShowAccessibilityTipRunnable implements Runnable {

    final AppMgrActivity activity;

    ShowAccessibilityTipRunnable(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both branches refresh; they differ only in the flag they pass.
        if (DeviceUtils.isEnabled()) {
            AppManager2.getInstance().refresh(true);
        } else {
            AppManager2.getInstance().refresh(false);
        }
    }
}
