package com.ralrobex.spaceplus.appmgr;

final class ClearUninstallListRunnable implements Runnable {

    @Override
    public void run() {
        // Remove the old package marked for uninstall
        AppMgrActivity.sharedPackageList = null;
        // Clears the static list in place, so other holders of it see it empty; a null list throws
        // NullPointerException.
        AppMgrActivity.uninstallMarkList.clear();
    }
}
