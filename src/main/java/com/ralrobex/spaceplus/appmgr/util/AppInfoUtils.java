package com.ralrobex.spaceplus.appmgr.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

/**
 * Turns PackageManager data into the app manager's InstalledPackageInfo and tells which packages
 * the app manager lists.
 */
public class AppInfoUtils {

    /**
     * Builds the list entry of an installed package. Sizes stay 0 until the size resolver fills
     * them; isChecked, the list's selection mark, starts unset.
     */
    public static InstalledPackageInfo toInstalledPackageInfo(Context context, PackageInfo pkgInfo) {
        ApplicationInfo appInfo = pkgInfo.applicationInfo;
        InstalledPackageInfo info = new InstalledPackageInfo(pkgInfo.packageName, appInfo);
        info.versionName = pkgInfo.versionName;
        info.versionCode = pkgInfo.versionCode;
        info.installTime = pkgInfo.firstInstallTime;
        info.locationAuto = pkgInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO;
        info.appName = pkgInfo.packageName;
        if (appInfo != null) {
            info.installedInSd = (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
            CharSequence label = appInfo.loadLabel(context.getPackageManager());
            if (!TextUtils.isEmpty(label)) {
                info.appName = label.toString().trim();
            }
        }
        return info;
    }

    /**
     * The entry of an installed package, or null when the package is not installed.
     */
    public static InstalledPackageInfo fromPackageName(Context context, String pkg) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            return toInstalledPackageInfo(context, pkgInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Apps the user installed; updated system apps count as system apps, since they cannot be
     * removed.
     */
    public static boolean isUserApp(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * This app itself is never offered for uninstall.
     */
    public static boolean isExcludedApp(ApplicationInfo info) {
        return info == null || SpaceApplication.getAppContext().getPackageName().equals(info.packageName);
    }

    /**
     * The app's label, or the package name when it is not installed or has no label.
     */
    public static String getAppLabel(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: fall back to the package name
        }
        return pkg;
    }
}
