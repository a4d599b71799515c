package com.ralrobex.spaceplus.appmgr.uninstallmgr;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

/**
 * Told by UninstallManager when a package it was asked to uninstall is gone.
 */
public interface UninstallNotifier {
    void onPackageRemoved(InstalledPackageInfo info);
}
