/*
 * Relays app-manager uninstall callbacks back into the advanced uninstall activity, keeping its
 * package list, adapter selection and counts in step with what was removed or failed. A bulk
 * removal posts a PackageListUpdateRunnable to the activity's handler, which rebuilds the list
 * there. Single removals and failures change the activity's state directly inside the callback.
 * When the static installedPackages list drains to empty, a refresh is scheduled and a page event
 * is reported.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.report.JunkReporter;
import com.ralsadex.framework.log.NLog;

import java.util.List;

class AppManagerCallback implements AppDeleteCallback {
  final JunkAdvancedUninstallActivity activity;

  AppManagerCallback(JunkAdvancedUninstallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPackagesRemoved(final List<InstalledPackageInfo> packageList) {
    // The list is rebuilt inside the posted runnable rather than here, so the activity's list and
    // adapter are changed on the handler's thread.
    activity.handler.post(new PackageListUpdateRunnable(this, packageList));
  }

  @Override
  public void onAllRemoved() {
    activity.scanner.notifyCallback(false, "2");
  }

  @Override
  public void onShown() {
    activity.scanner.notifyCallback("2");
  }

  @Override
  public void onPackageRemoved(InstalledPackageInfo packageInfo) {
    NLog.d(activity.tag, "uninstall %s", packageInfo.appName);
    // installedPackages stays null unless a batch was started from the start button, so the
    // empty-batch check only happens during such a batch.
    if (JunkAdvancedUninstallActivity.installedPackages != null) {
      JunkAdvancedUninstallActivity.installedPackages.remove(packageInfo);
      // Empty means every package queued in the current batch has now been reported as removed,
      // which is when the refresh is scheduled.
      if (JunkAdvancedUninstallActivity.installedPackages.isEmpty()) {
        NLog.d(activity.tag, "show dialog");
        activity.scheduleRefresh();

        PageEvent event = new PageEvent(JunkAdvancedUninstallActivity.getPageName(), "2019", "4", "2", "123");
        DataReportManager2.getInstance().report(event);

      }
    }
    activity.packageInfos.remove(packageInfo);
    // The package leaves both the displayed list and the adapter's selection, so it cannot be
    // picked again for a later uninstall.
    activity.adapter.getSelected().remove(packageInfo);
    activity.updateCounts(true); // 全量更新
    activity.packageInfos.remove(packageInfo);
    activity.adapter.notifyDataSetChanged();
    activity.adapter.onSelectionChanged(packageInfo);
    JunkReporter.reportSize(packageInfo.totalSize, "3");
  }


  @Override
  public void onPackageFailed(final InstalledPackageInfo packageInfo) {
    // A failed uninstall puts the package back into the visible list, and sortAndRefresh then
    // reorders and redraws it.
    activity.packageInfos.add(packageInfo);
    activity.scanner.notifyCallback(true, "2");
    activity.sortAndRefresh();
  }
}
