/*
 * Decides whether an installed package counts for a notification: it must be a user app, must not
 * be excluded, and must have been installed at least the configured number of days ago.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.util.AppInfoUtils;
import com.ralrobex.spaceplus.main.notification.config.NotificationConfig;

public class InstalledPackageFilter {
    /*
    * 添加过滤策略
    * 添加新的过滤策略，修改此方法即可
    */
    public boolean isEligibleForNotify(PackageInfo info, InstalledPackageInfo pi) {
        long installTime = pi.installTime;
        long current = System.currentTimeMillis();
        // The day count is converted at 86,400,000 ms per day; for example, 7 days needs
        // 604,800,000 ms since install.
        return AppInfoUtils.isUserApp(info.applicationInfo)
                && !AppInfoUtils.isExcludedApp(info.applicationInfo)
                && (current - installTime) >= NotificationConfig.getInstance().getUnusedDays()*86400000;
    }
}
