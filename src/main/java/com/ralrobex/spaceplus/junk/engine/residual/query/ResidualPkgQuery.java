package com.ralrobex.spaceplus.junk.engine.residual.query;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.cloud.query.CloudQueryManager;

/**
 * The network query of the leftover rules of the installed apps, run by the strategy service: the
 * answers are kept, so the leftovers of an app are known at once (and offline) when it is
 * uninstalled. Runs on the caller's thread.
 */
public class ResidualPkgQuery {
    public static final String TAG = ResidualPkgQuery.class.getSimpleName();
    private static final long TIMEOUT_MS = 7000L;

    public ResidualPkgQuery() {
        for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            CloudQueryManager.getInstance().getPackageQuerier().query(info.packageName, false, TIMEOUT_MS);
        }
    }
}
