/*
 * Runs on the CommonInfo executor and fills the owner's installedPackages from PackageQuery. It
 * keeps only packages that SizeFilter accepts and skips any already present. It then hands the
 * list to every listener, sets statsReady, and queues all cached packages on the size resolver,
 * whose results later reach SizeStatsCallback.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.util.AppInfoUtils;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;

import java.util.List;

class ScanTask implements Runnable {
    final AppManager2 owner;

    ScanTask(AppManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing, not even setting statsReady, once the Context has been collected.
        if (owner.contextRef.get() != null) {
            List<PackageInfo> pkgInfos = PackageQuery.getInstance().getInstalledPackages();

            if (pkgInfos != null) {
                for (int i = 0, S = pkgInfos.size(); i < S; i++) {
                    final PackageInfo pm = pkgInfos.get(i);
                    if (pm != null) {
                        if (owner.sizeFilter.accept(pm)) {
                            InstalledPackageInfo info = AppInfoUtils.toInstalledPackageInfo(owner.contextRef.get(), pm);
                            // Skips packages equal to one already cached, such as entries
                            // AppChangeReceiver added while the scan was running.
                            if (!owner.installedPackages.contains(info)) {
                                owner.installedPackages.add(info);
                            }
                        }
                    }
                }
            }

            //待拉走的数据
            synchronized (owner) {
                for (AppDeleteCallback listener : owner.listeners) {
                    listener.onPackagesRemoved(owner.installedPackages);
                }
            }
            // Set only after listeners have received the list, so refresh(false) treats the list
            // as complete from here on.
            owner.statsReady.set(true);
            //待计算的缓存信息的数据，用于计算
            if (owner.sizeResolver != null) {
                owner.sizeResolver.enqueueAll(owner.installedPackages);
            }
        }
    }
}
