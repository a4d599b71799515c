/*
 * Shared constants and helpers for the notification code: time units, a debug switch that shrinks
 * intervals, the "notified recently" check, count-based text, and collection of used installed
 * apps with their sizes. getRecentlyUsedPackages first turns usage records into distinct package
 * names. It looks those up with PackageQuery, keeps the ones InstalledPackageFilter accepts, and
 * starts SystemPkgSizeResolver on them. PackageSizeCallback writes the sizes into those same
 * objects through fillPackageSize and then puts the list into a queue, which this class polls for
 * up to 5 s.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageStore;
import com.ralrobex.spaceplus.appmgr.appmanager.SystemPkgSizeResolver;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.util.AppInfoUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.main.notification.config.NotificationConfig;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NotificationUtils {

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final String DEFAULT_TAG = BaseNotifyPush.TAG;
    public static boolean debugMode = false;
    /**
     * releaseMode is computed once, when the class initializes, so changing debugMode later does
     * not update it.
     */
    public static boolean releaseMode = !debugMode;


    public static long getIntervalMillis(long intervalMillis) {
        // In debug mode every interval becomes 30,000 ms.
        return debugMode ? 30000L : intervalMillis;
    }

    /**
     * Returns true when less than the interval has passed. For example, a post 10 hours ago with
     * interval DAY returns true. A last time of 0 gives a huge elapsed time and so returns false.
     */
    public static boolean haveNotifiedWithin(long lastNotifyTime, long interval) {
        interval = getIntervalMillis(interval);
        NLog.d(DEFAULT_TAG, "haveAlreadyNotifiedIn48Hours interval = %d 小时, server interval = %d 小时", (System.currentTimeMillis() - lastNotifyTime) / NotificationUtils.HOUR, interval / NotificationUtils.HOUR);
        if (System.currentTimeMillis() - lastNotifyTime < interval) {
            NLog.d(DEFAULT_TAG, "距离上一次通知此类通知间隔不足 %d 小时, do not notify", interval / NotificationUtils.HOUR);
            return true;
        } else {
            NLog.d(DEFAULT_TAG, "距离上一次通知此类通知间隔超过 %d 小时, do  notify", interval / NotificationUtils.HOUR);
            return false;
        }
    }


    /**
     * A count of 0 uses string kk; any other count is formatted into string kj.
     */
    public static String getNotifyText(int count){
        String str;
        if (count == 0) {
            str = SystemUtils.formatString(ResourceUtil.getString(R.string.kk));
        } else {
            str = SystemUtils.formatString(ResourceUtil.getString(R.string.kj), String.valueOf(count));
        }
        return str;
    }

    /**
     * Every early exit, and a result that misses the 5 s wait, returns null rather than an empty
     * list, so callers must check for null.
     */
    public static List<InstalledPackageInfo> getRecentlyUsedPackages() {

        long startTime = System.currentTimeMillis();
        AppUsageStore appUsageStore = new AppUsageStore();
        int _7days = NotificationConfig.getInstance().getUnusedDays();
        List<AppUsedInfoRecord> appUsedInfoRecordList = appUsageStore.getUsedInfoRecords(_7days);
        ArrayList<String> pkgNames = null;
        List<InstalledPackageInfo> filterData = null;
        if (appUsedInfoRecordList == null || appUsedInfoRecordList.size() == 0) {
            NLog.d(DEFAULT_TAG, "getData usedInfoRecords = %s", appUsedInfoRecordList == null ? null : appUsedInfoRecordList.size());
            return filterData;
        }

        if (appUsedInfoRecordList != null) {
            NLog.d(DEFAULT_TAG, "getData appUsedInfoRecord size= %s", appUsedInfoRecordList.size());
            pkgNames = new ArrayList<>();
            for (AppUsedInfoRecord r : appUsedInfoRecordList) {
                if (r.freqInfo != null) {
                    String pkgName = r.freqInfo.getPackageName();
                    // The contains check keeps each package name once, even when several records
                    // share it.
                    if (!TextUtils.isEmpty(pkgName) && !pkgNames.contains(pkgName)) {
                        pkgNames.add(pkgName);
                    }
                }
            }
        }

        if (pkgNames == null || pkgNames.size() == 0) {
            return filterData;
        }

        NLog.d(DEFAULT_TAG, "pushV2 pkgNames size = %d", pkgNames.size());

        List<InstalledPackageInfo> usedButNotInstalledPackages = new ArrayList<>();

        List<PackageInfo> packageInfoList = PackageQuery.getInstance().getPackageInfos(pkgNames);
        InstalledPackageFilter packageFilter = new InstalledPackageFilter();
        if (packageInfoList != null && packageInfoList.size() > 0) {

            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo info = packageInfoList.get(i);
                InstalledPackageInfo pi = AppInfoUtils.toInstalledPackageInfo(SpaceApplication.getAppContext(), info);
                // The filter keeps user apps that are not excluded and were installed at least the
                // configured number of days ago.
                if (packageFilter.isEligibleForNotify(info, pi)) {
                    usedButNotInstalledPackages.add(pi);
                }
            }
        }

        if (usedButNotInstalledPackages == null || usedButNotInstalledPackages.size() == 0) {
            return filterData;
        }
        NLog.d(DEFAULT_TAG, "getData mInstalledPackageInfos size = %d", usedButNotInstalledPackages.size());
        final LinkedBlockingQueue<List<InstalledPackageInfo>> queue = new LinkedBlockingQueue<List<InstalledPackageInfo>>();

        // The callback gets the same list instance that is enqueued, so sizes are written into
        // these objects in place.
        SystemPkgSizeResolver systemPkgSizeResolver = new SystemPkgSizeResolver(SpaceApplication.getAppContext(), new PackageSizeCallback(usedButNotInstalledPackages,startTime,queue));
        systemPkgSizeResolver.enqueueAll(usedButNotInstalledPackages);
        systemPkgSizeResolver.start();
        try {
            // wait for the size resolver to deliver the filled list
            filterData = queue.poll(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Only interruption reaches this catch; a plain timeout makes poll return null without
            // throwing.
            e.printStackTrace();
            NLog.d(DEFAULT_TAG, "解析数据超时");
        }

        return filterData;
    }

    /**
     * Copies one stats entry into the first package whose name matches. The total is cache + data
     * + code, and the description is that total formatted by SizeFormatter. Stats with no matching
     * package are ignored.
     */
    static void fillPackageSize(PackageStats stats, List<InstalledPackageInfo> packages) {
        for (int i = 0; i < packages.size(); i++) {
            InstalledPackageInfo appInfo = packages.get(i);
            if (appInfo.packageName.equals(stats.packageName)) {
                appInfo.cacheSize = stats.cacheSize;
                appInfo.dataSize = stats.dataSize;
                appInfo.codeSize = stats.codeSize;
                appInfo.totalSize = appInfo.cacheSize + appInfo.dataSize + appInfo.codeSize;
                appInfo.description = SizeFormatter.formatSize(appInfo.totalSize);
                break;
            }
        }
    }
}
