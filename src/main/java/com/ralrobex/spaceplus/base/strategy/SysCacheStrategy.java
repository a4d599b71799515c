package com.ralrobex.spaceplus.base.strategy;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/**
 * Measures the system cache of every installed app ahead of time, so the junk screens find the
 * sizes ready.
 */
public class SysCacheStrategy extends BaseNetStrategy {
    private static final String TAG = SysCacheStrategy.class.getSimpleName();

    @Override
    public void runNetQuery(BaseNetStrategy strategy) {
        SystemCacheManager.trimCache();
        List<PackageInfo> packages = PackageQuery.getInstance().getInstalledPackages();
        for (PackageInfo info : packages) {
            SystemCacheManager.updateCacheSize(info.packageName,
                    SystemCacheManager.measureCacheSize(SpaceApplication.getInstance(), info.packageName));
        }
        NLog.d(TAG, "system cache measured for %d packages", packages.size());
    }
}
