/*
 * Shows the uninstall tip dialog for the packages gathered in packageList once an uninstall batch
 * has ended. It does nothing while the activity is finishing, not resumed or not enabled, or when
 * packageList is null or empty. It also waits while installedPackages still holds packages not yet
 * reported as removed. After trying to show the tip, it resets both static lists so the same
 * packages are not offered again.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.dialog.UninstallTipDialogFragment;
import com.ralsadex.framework.log.NLog;

import java.util.LinkedList;

class UninstallTipRunnable implements Runnable {
    final JunkAdvancedUninstallActivity activity;

    UninstallTipRunnable(final JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            NLog.d(activity.tag,"isResume: %b, isAccessibilityUinstall: %b", activity.resumed, activity.enabled);
            if (activity.resumed && activity.enabled) { // 界面可用的时候才弹出dialog
                if(JunkAdvancedUninstallActivity.packageList == null || JunkAdvancedUninstallActivity.packageList.isEmpty()){//marklist is null or empty
                    NLog.d(activity.tag," dialog marklist is null");
                    return ;
                }
                // A non-empty installedPackages means AppManagerCallback has not yet seen every
                // package of the batch removed, so the tip waits for a later run.
                if (JunkAdvancedUninstallActivity.installedPackages != null && !JunkAdvancedUninstallActivity.installedPackages.isEmpty()) {// uninstallApps is not null or empty
                    NLog.d(activity.tag," dialog uninstallApps is not null");
                } else {
                    NLog.d(activity.tag,"show dialog");
                    UninstallTipDialogFragment dialog = new UninstallTipDialogFragment();
                    // A failure to show the tip is only logged, and the lists below are reset
                    // anyway.
                    try{
                        dialog.showTip(JunkAdvancedUninstallActivity.packageList, activity.getFragmentManager(), "UninstallTipDialogFragment", "");
                    }catch(Exception e){
                        NLog.printStackTrace(e);
                    }

                    // Resetting here, even after a failed show, means the same packages are never
                    // retried for the tip.
                    JunkAdvancedUninstallActivity.installedPackages = null;
                    JunkAdvancedUninstallActivity.packageList = new LinkedList<>();
                }

            }
        }
    }
}
