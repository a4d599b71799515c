/*
 * Receives size results from SystemPkgSizeResolver for NotificationUtils.getRecentlyUsedPackages.
 * Each batch is written into the shared package list, and when all are done the whole list goes
 * into the queue that the caller is waiting on.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.pm.PackageStats;

import com.ralrobex.spaceplus.appmgr.appmanager.PkgSizeCallback;
import com.ralsadex.framework.log.NLog;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

final class PackageSizeCallback implements PkgSizeCallback {
    /**
     * This is the caller's own list, so filling it here changes the objects the caller gets back.
     */
    final List packages;
    final long startTime;
    final LinkedBlockingQueue resultQueue;

    PackageSizeCallback(List list, long startTime, LinkedBlockingQueue queue){
        packages = list;
        this.startTime = startTime;
        resultQueue = queue;
    }

    @Override
    public void onSizesLoaded(List<PackageStats> statsList) {
        NLog.d(NotificationUtils.DEFAULT_TAG, "onBatchGetSizeComplete");
        // Each entry is matched to a package by name in fillPackageSize; the results may arrive
        // over several batches.
        for (int j = 0; j < statsList.size(); j++) {
            PackageStats appInfo = statsList.get(j);
            NotificationUtils.fillPackageSize(appInfo,packages );
        }
    }

    @Override
    public void onFinished() {
        NLog.d(NotificationUtils.DEFAULT_TAG, "onAllComplete costTime = %s ms", (System.currentTimeMillis() - startTime));
        // If the caller has already stopped waiting after 5 s, the list still goes into the queue
        // but nothing takes it.
        resultQueue.add(packages);
    }
}
