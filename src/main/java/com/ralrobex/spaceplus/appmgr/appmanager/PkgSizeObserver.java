package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * Receives one package's sizes, on whatever thread the query answers, and hands them to the
 * resolver's handler as message 90. A failed query still passes its (empty) stats on, so the
 * resolver's count of finished packages reaches the number requested.
 */
class PkgSizeObserver extends IPackageStatsObserver.Stub {

    final SystemPkgSizeResolver resolver;

    PkgSizeObserver(SystemPkgSizeResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        if (stats != null) {
            resolver.handler.obtainMessage(90, stats).sendToTarget();
        }
    }
}
