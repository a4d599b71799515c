/*
 * Resets the activity's static uninstall tracking: it drops the in-progress batch list and empties
 * the list of packages used for the tip.
 */
package com.ralrobex.spaceplus.junk;

final class ClearUninstallListRunnable implements Runnable {
    @Override
    public void run() {
        JunkAdvancedUninstallActivity.installedPackages = null;
        JunkAdvancedUninstallActivity.packageList.clear();
    }
}
