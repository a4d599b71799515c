package com.ralrobex.spaceplus.base.utils.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.monitor.MonitorManager;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed packages. The list is cached and kept up to date by the install and removal
 * events of MonitorManager (CacheablePackageManager).
 */
public class PackageQuery {
    static final String TAG = PackageQuery.class.getSimpleName();

    private static volatile PackageQuery instance;

    final Context context;

    private final CacheablePackageManager cache;

    private PackageQuery(Context context) {
        this.context = context;
        cache = new CacheablePackageManager(this);
        MonitorManager.getInstance().addListener(MonitorManager.PACKAGE_ADDED, cache);
        MonitorManager.getInstance().addListener(MonitorManager.PACKAGE_REMOVED, cache);
    }

    public static PackageQuery getInstance() {
        if (instance == null) {
            synchronized (PackageQuery.class) {
                if (instance == null) {
                    instance = new PackageQuery(SpaceApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The package manager's list; a failed query (the binder refuses lists too large) gives null
     * and is logged.
     */
    static List<PackageInfo> getInstalledPackages(PackageQuery owner, PackageManager pm, int flags) {
        try {
            return pm.getInstalledPackages(flags);
        } catch (Exception e) {
            NLog.e(TAG, "getInstalledPackages failed: %s", e.getMessage());
            return null;
        }
    }

    static boolean isSystemApp(ApplicationInfo info) {
        return info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }

    /** A copy of the installed packages, never null. */
    public List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> packages = cache.getInstalledPackages();
        return packages == null ? new ArrayList<PackageInfo>() : packages;
    }

    public List<PackageInfo> getPackages() {
        return getInstalledPackages();
    }

    /** A fresh list straight from the package manager (null when the query failed). */
    public List<PackageInfo> copyInstalledPackages() {
        return cache.copyInstalledPackages();
    }

    public boolean isSystemApp(String packageName) {
        return cache.isSystemApp(packageName);
    }

    public boolean isSystemPackage(String packageName) {
        return isSystemApp(packageName);
    }

    /**
     * Whether the package must never be stopped: this app, the home screen, the keyboard in use,
     * and system apps that run persistently.
     */
    public boolean isProtected(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return getProtectedPackages().contains(packageName) || isPersistent(packageName);
    }

    private boolean isPersistent(String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return isSystemApp(info) && (info.flags & ApplicationInfo.FLAG_PERSISTENT) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private Set<String> getProtectedPackages() {
        Set<String> packages = new HashSet<>();
        packages.add(context.getPackageName());
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        try {
            List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(home, 0);
            if (homes != null) {
                for (ResolveInfo info : homes) {
                    if (info.activityInfo != null) {
                        packages.add(info.activityInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {
            NLog.e(TAG, "home query failed: %s", e.getMessage());
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(ime)) {
            int slash = ime.indexOf('/');
            packages.add(slash > 0 ? ime.substring(0, slash) : ime);
        }
        return packages;
    }

    /** The installed packages among packageNames, in that order; names not installed are left out. */
    public List<PackageInfo> getPackageInfos(List<String> packageNames) {
        List<PackageInfo> result = new ArrayList<>();
        if (packageNames == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            try {
                result.add(pm.getPackageInfo(name, 0));
            } catch (Exception e) {
                // not installed
            }
        }
        return result;
    }
}
