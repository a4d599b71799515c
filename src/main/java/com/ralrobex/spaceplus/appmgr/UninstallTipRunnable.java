/*
 * Shows the post-uninstall tip dialog once a batch is finished. If the activity is resumed,
 * firstLoad is set, apps were marked and no batch entry is still pending, it shows the dialog,
 * starts SecularService with the marked package names, and empties both uninstall lists.
 */
package com.ralrobex.spaceplus.appmgr;

import android.content.Intent;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.dialog.UninstallTipDialogFragment;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.setting.rate.RatePrefs;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.LinkedList;

class UninstallTipRunnable implements Runnable {

    final AppMgrActivity activity;

    UninstallTipRunnable(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity gets neither a dialog nor a service start.
        if (activity.isFinishing()) {
            return;
        }

        NLog.d(activity.tag, "isResume: %b, isAccessibilityUinstall: %b", activity.resumed, activity.firstLoad);
        if (activity.resumed && activity.firstLoad) {
            if (activity.uninstallMarkList == null || activity.uninstallMarkList.isEmpty()) {
                NLog.d(activity.tag, " dialog marklist is null");
            } else if (activity.sharedPackageList != null && !activity.sharedPackageList.isEmpty()) {
                NLog.d(activity.tag, " dialog uninstallApps is not null");
            } else {
                NLog.d(activity.tag, "show dialog");
                UninstallTipDialogFragment f = new UninstallTipDialogFragment();
                // If showing the dialog fails, the error is logged and the service is still
                // started.
                try {
                    f.showTip(activity.uninstallMarkList, activity.getFragmentManager(), "UninstallTipDialogFragment", activity.entrySource);
                    RatePrefs.incrementFirstTrigger();
                } catch (Exception e) {
                    NLog.printStackTrace(e);
                }
                ArrayList<String> pkgnames = new ArrayList<>();
                for (InstalledPackageInfo pkgInfo : activity.uninstallMarkList) {
                    pkgnames.add(pkgInfo.packageName);
                }
                Intent intent = new Intent(activity, SecularService.class);
                intent.putStringArrayListExtra("pkgnames", pkgnames);
                intent.putExtra("service_check_type", 6);
                ActivityLauncher.startService(activity, intent);
                // Resetting both lists means a later run finds an empty mark list and does
                // nothing, so the dialog appears once per batch.
                activity.sharedPackageList = null;
                activity.uninstallMarkList = new LinkedList<>();
            }
        }
    }
}
