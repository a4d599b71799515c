/*
 * Keeps a list of installed packages and keeps it current as apps are installed, updated and
 * removed. Each getInstalledPackages call queries the system again, stores the result as the list,
 * and returns a new list copied from it. onMonitorEvent then edits the stored list: a plain
 * install adds the package, an update removes the old entry and adds fresh info, and a removal
 * that is part of an update is skipped. All reads and writes of the list hold this object's lock.
 * Until a query has returned a non-null list, add and remove events change nothing.
 */
package com.ralrobex.spaceplus.base.utils.system;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.base.utils.monitor.MonitorListener;
import com.ralrobex.spaceplus.base.utils.monitor.MonitorManager;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存已安装应用列表，并根据应用安装、卸载事件更新缓存
 */
class CacheablePackageManager extends PackageCacheBase implements MonitorListener {
    private int STATE_IDLE = 0;
    private int STATE_LOADING = 1;
    private int STATE_LOADED = 2;
    /**
     * Set to STATE_LOADED by the first getInstalledPackages call.
     */
    private int state = STATE_IDLE;
    final PackageQuery owner;
    /**
     * Stays null until getInstalledPackages runs, so package events that arrive earlier are
     * dropped.
     */
    private List<PackageInfo> packages = null;

    CacheablePackageManager(PackageQuery o) {
        super(o);
        owner = o;
    }

    @Override
    public List<PackageInfo> getInstalledPackages() {

        synchronized (this) {
            // The system is queried on every call, and the stored list is replaced by the result
            // rather than reused.
            packages = PackageQuery.getInstalledPackages(owner, packageManager, 0);
            if (null != packages) {
                NLog.d(PackageQuery.TAG, "PMCacheableWrapper getInstalledPackagesNoThrow mPkgList size = " + packages.size());
            }
            state = STATE_LOADED;
            List<PackageInfo> ret = null;

            // Callers get a separate list, so their changes never reach the stored list that event
            // handlers edit under the lock; a null query result gives null.
            if (packages != null) {
                ret = new ArrayList<PackageInfo>();
                ret.addAll(packages);
            }

            return ret;
        }
    }

    /**
     * 从缓存中移除指定的包
     */
    @Override
    public void removePackage(String pkg) {
        synchronized (this) {
            if (pkg == null || packages == null) {
                return;
            }

            PackageInfo single = null;
            // Null entries are skipped, and only the first entry with a matching package name is
            // removed.
            for (PackageInfo pkgInfo : packages) {
                if (pkgInfo != null && pkg.equals(pkgInfo.packageName)) {
                    single = pkgInfo;
                    break;
                }
            }
            if (single != null) {
                packages.remove(single);
            }

        }
    }

    @Override
    public int onMonitorEvent(int action, Object param1, Object param2) {
        if (action == MonitorManager.PACKAGE_ADDED) {
            Intent intent = (Intent) param2;
            // The intent data has the form package:name, so its scheme-specific part is the bare
            // package name.
            final String pkg = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // EXTRA_REPLACING on an added broadcast marks an update of an existing app, so the old
            // entry is dropped before the new info is stored.
            if (replacing) {
                replacePackage(pkg);
            } else {
                addPackage(pkg);
            }
        } else if (action == MonitorManager.PACKAGE_REMOVED) {
            Intent it = (Intent) param2;
            boolean replacing = it.getBooleanExtra(
                    Intent.EXTRA_REPLACING, false);
            final String pkg = it.getData().getSchemeSpecificPart();
            // A removal that is part of an update is followed by an added broadcast with
            // EXTRA_REPLACING, which replaces the entry there.
            if (!replacing) {
                removePackage(pkg);
            }
        }
        // The result does not depend on the event; it is always 0.
        return 0;
    }

    private void updatePackage(PackageInfo single) {
        synchronized (this) {
            if (packages == null || single == null ){
                return;
            }
            // Removing before adding means this exact object never appears twice, and the entry
            // ends up at the end of the list.
            packages.remove(single);
            packages.add(single);
        }
    }

    private void addPackage(final String pkg) {
        // This lock is already held when updatePackage takes it; Java monitors are reentrant, so
        // the nested call does not block.
        synchronized (this) {
            if (pkg == null || packages == null) {
                return;
            }

            // If failed to get the package info from PM, ignore it.
            PackageInfo single = null;
            // With flags 0, no component arrays are requested; a package that is already gone
            // throws here, and the event is ignored.
            try {
                single = packageManager.getPackageInfo(
                        pkg, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (single == null) {
                return;
            }

            updatePackage(single);
        }
    }

    private void replacePackage(String pkg) {
        // Removing by name first means the entry that addPackage appends does not leave a stale
        // copy of the same package beside it.
        removePackage(pkg);
        addPackage(pkg);
    }

}
