package com.ralrobex.spaceplus.appmgr.uninstallmgr;

/**
 * Told once for each watched package when it is no longer installed.
 */
public interface UninstallObserver {
    void onPackageUninstalled(String pkg);
}
