/*
 * Passes UninstallManager's watch results back to AppManager2: a cached package that was
 * uninstalled is removed from the cache and recorded in uninstalledPkgs for isRecentlyUninstalled.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallObserver;

class UninstallCallback implements UninstallObserver {

    final AppManager2 owner;

    UninstallCallback(AppManager2 info) {
        this.owner = info;
    }

    @Override
    public void onPackageUninstalled(String pkg) {
        try {
            InstalledPackageInfo info = owner.findInstalled(pkg);
            if (info != null) {
                owner.removeInstalled(info);
                owner.uninstalledPkgs.add(pkg);
            }
        } catch (Exception e) {
        }
    }
}
