/*
 * Runs on the activity's handler and, for the one message value that calls for it, updates the
 * counts and then sorts and refreshes the uninstall list.
 */
package com.ralrobex.spaceplus.junk;

class UninstallCallbackRunnable implements Runnable {
    final UninstallCallback delegate;
    final String packageName;
    UninstallCallbackRunnable(UninstallCallback delegate,String packageName) {
        this.delegate = delegate;
        this.packageName = packageName;
    }
    @Override
    public void run() {
        // Only message "2" triggers a reload of the list
        if (!"1".equals(packageName) && "2".equals(packageName)) {
            delegate.activity.updateCounts(true);
            delegate.activity.sortAndRefresh();
        }
    }
}
