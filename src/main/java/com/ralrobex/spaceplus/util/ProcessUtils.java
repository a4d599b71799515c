package com.ralrobex.spaceplus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.net.Uri;
import android.provider.Settings;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.framework.log.NLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Installed apps and running processes as the package and activity managers report them.
 */
public class ProcessUtils {
    private static final String TAG = ProcessUtils.class.getSimpleName();

    /** The app runs (or may run). */
    public static final int STATE_NORMAL = 0;
    /** The app was force-stopped and does not run until the user opens it. */
    public static final int STATE_STOPPED = 1;
    /** The app is not installed. */
    public static final int STATE_NOT_INSTALLED = -1;

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** The app's label, or the package name when it has none. */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            return label == null ? packageName : label.toString().trim();
        } catch (Exception e) {
            return packageName;
        }
    }

    public static String getAppName(Context context, String packageName) {
        return getAppLabel(context, packageName);
    }

    public static int getAppState(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0 ? STATE_STOPPED : STATE_NORMAL;
        } catch (Exception e) {
            return STATE_NOT_INSTALLED;
        }
    }

    /** Whether a process of the package runs now (as far as the system lets the app see). */
    public static boolean isRunning(Context context, String packageName) {
        return getRunningPackages(context).contains(packageName);
    }

    public static List<String> getRunningPackages() {
        return getRunningPackages(SpaceApplication.getInstance());
    }

    private static List<String> getRunningPackages(Context context) {
        Set<String> packages = new LinkedHashSet<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return new ArrayList<>();
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pkgList != null) {
                        Collections.addAll(packages, process.pkgList);
                    }
                }
            }
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    if (service.service != null) {
                        packages.add(service.service.getPackageName());
                    }
                }
            }
        } catch (Exception e) {
            NLog.e(TAG, "running processes unavailable: %s", e.getMessage());
        }
        return new ArrayList<>(packages);
    }

    /** The system settings page of the app. */
    public static Intent getAppDetailIntent(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    /**
     * Measures the package's sizes and hands them to observer, exactly once, also on failure
     * (zero sizes, succeeded false). From Android 8 the storage statistics service answers (it
     * needs usage access), before it the hidden package-size query.
     */
    public static void getPackageSize(Context context, String packageName, IPackageStatsObserver observer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageStats stats = new PackageStats(packageName);
            boolean ok = false;
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats result = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                stats.codeSize = result.getAppBytes();
                stats.dataSize = result.getDataBytes() - result.getCacheBytes();
                stats.cacheSize = result.getCacheBytes();
                ok = true;
            } catch (Exception e) {
                NLog.d(TAG, "storage stats of %s unavailable: %s", packageName, e.getMessage());
            }
            deliver(observer, stats, ok);
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, packageName, observer);
        } catch (Exception e) {
            NLog.d(TAG, "package size query unavailable: %s", e.getMessage());
            deliver(observer, new PackageStats(packageName), false);
        }
    }

    private static void deliver(IPackageStatsObserver observer, PackageStats stats, boolean ok) {
        try {
            observer.onGetStatsCompleted(stats, ok);
        } catch (RemoteException e) {
            NLog.printStackTrace(e);
        }
    }
}
