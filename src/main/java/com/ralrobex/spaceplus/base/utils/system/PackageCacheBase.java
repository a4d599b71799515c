/*
 * Wraps the PackageManager taken from the owner's context at construction and offers package
 * lookups on top of it: a package's providers, the installed list, a system-app check and a copied
 * list. Lookups that throw print the stack trace and return null or false instead of passing the
 * exception on. removePackage does nothing here, and subclasses that cache the installed list
 * override it. Both list methods go through PackageQuery.getInstalledPackages with flags 0.
 */
package com.ralrobex.spaceplus.base.utils.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 对应用操作的基类
 */
class PackageCacheBase {
    final PackageQuery owner;
    /* default */ PackageManager packageManager;

    PackageCacheBase(PackageQuery o) {
        this.owner = o;
        // The owner must already have a context, because the PackageManager is fetched once here
        // and shared by every method.
        packageManager = owner.context.getPackageManager();
    }

    public void removePackage(String pkg) {
        // do nothing
    }

    /**
     * 获取指定包名对应的应用的所有provider
     */
    public ProviderInfo[] getProviders(final Context ctx,
                                       final String pkgName) {
        // Null is returned when the lookup throws.
        ProviderInfo[] providers = null;
        PackageManager pm = packageManager;
        try {
            PackageInfo info = pm
                    .getPackageInfo(pkgName, PackageManager.GET_PROVIDERS);

            if (info != null) {
                providers = info.providers;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return providers;

    }

    public List<PackageInfo> getInstalledPackages() {
        return PackageQuery.getInstalledPackages(owner, packageManager, 0);
    }


    public boolean isSystemApp(String pkgName) {
        // A null or empty name returns false without any lookup, and an exception during lookup
        // also leaves the result false.
        boolean isSystem = false;

        if (!TextUtils.isEmpty(pkgName)) {
            PackageManager pm = packageManager;
            PackageInfo pi = null;
            try {
                pi = pm
                        .getPackageInfo(pkgName, 0);
                isSystem = PackageQuery.isSystemApp(pi.applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSystem;
    }


    /**
     * Unlike getInstalledPackages, this returns a new list that the caller may change freely; it
     * is null when the query returns null.
     */
    public List<PackageInfo> copyInstalledPackages() {
        List<PackageInfo> lst = null;
        List<PackageInfo> pkgs = PackageQuery.getInstalledPackages(owner, packageManager, 0);
        if (null == pkgs) {
            return lst;
        }

        lst = new ArrayList<PackageInfo>();
        for (PackageInfo pkgInfo : pkgs) {
            lst.add(pkgInfo);
        }
        return lst;
    }
}
