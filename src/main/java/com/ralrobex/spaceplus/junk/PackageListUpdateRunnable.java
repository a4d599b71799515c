/*
 * Rebuilds the activity's package list after a bulk removal callback, running on the activity's
 * handler. It clears the list and updates the counts, then re-adds each given package with
 * isChecked matched to the adapter's current selection. Finally it sorts and refreshes the view.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.List;

class PackageListUpdateRunnable implements Runnable {
  final AppManagerCallback outer;
  /**
   * This is a raw list; run casts it to a list of InstalledPackageInfo, so elements of any other
   * type fail with ClassCastException in the loop.
   */
  final List            packages;

  PackageListUpdateRunnable(AppManagerCallback outer,
      final List packageList) {
    this.outer = outer;
    this.packages = packageList;
  }

  @Override
  public void run() {
    outer.activity.packageInfos.clear();
    outer.activity.updateCounts(true);
    // isChecked is overwritten on every package: true when it is in the checked list, false
    // otherwise.
    for (InstalledPackageInfo packageInfo : (List<InstalledPackageInfo>)packages) {
      if (outer.activity.adapter.getSelected().contains(packageInfo)) {
        packageInfo.isChecked = true;
      } else {
        packageInfo.isChecked = false;
      }
      outer.activity.packageInfos.add(packageInfo);
    }
    // Sorting happens once, after all packages have been added, rather than on each insertion.
    outer.activity.sortAndRefresh();
  }
}
