/*
 * Holds one process-wide cache of installed packages and drives its refresh cycle. refresh(true)
 * resets state, starts a SystemPkgSizeResolver and submits a ScanTask that fills
 * installedPackages; sizes then arrive through SizeStatsCallback into applyStats. Three flags
 * track progress: scanStarted is set when a scan is submitted, statsReady once the scan has filled
 * the list, and statsDone when the resolver finishes, which also clears scanStarted.
 * refresh(false) reads these flags to either replay the current list to listeners or fall back to
 * a forced scan. Listener registration and the refresh, scan and size callbacks synchronize on
 * this instance.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.sort.PackageFilter;
import com.ralrobex.spaceplus.appmgr.sort.SizeFilter;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallNotifier;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.UninstallEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理已安装应用列表及其大小统计，并向监听者分发安装、卸载变化
 */
public class AppManager2 implements UninstallNotifier {

    /**
     * Created lazily by getInstance and set to null by destroy, so the next getInstance after
     * destroy builds a new manager with empty state.
     */
    private static AppManager2 instance;

    //上一次收到刷新类广播的时间，用于过滤重复广播
    static volatile long lastReceiveTime = 0L;

    /**
     * Replaced on every reset: the previous resolver is stopped before a new one is created and
     * started.
     */
    SystemPkgSizeResolver sizeResolver;
    /**
     * Weak so the manager does not keep a Context reachable. getInstance passes the application
     * from BaseApplication.
     */
    WeakReference<Context> contextRef;

    /**
     * scanStarted becomes true when refresh(true) submits a scan and goes back to false only in
     * SizeStatsCallback.onFinished; reset does not clear it.
     */
    AtomicBoolean scanStarted = new AtomicBoolean(false);
    AtomicBoolean statsReady = new AtomicBoolean(false);
    AtomicBoolean statsDone = new AtomicBoolean(false);

    /**
     * Set by requestRefresh and consumed once by the next refresh call, which then behaves as
     * forced.
     */
    private volatile boolean pendingRefresh = false;

    /**
     * Filled only by UninstallCallback and never cleared here; isRecentlyUninstalled reads it.
     */
    HashSet<String> uninstalledPkgs = new HashSet<>();
    //缓存中的所有应用
    List<InstalledPackageInfo> installedPackages = new ArrayList<>();
    /**
     * Guarded by this instance's monitor for add, remove and the synchronized dispatch loops.
     */
    ArrayList<AppDeleteCallback> listeners = new ArrayList<>();
    final PackageFilter sizeFilter = new SizeFilter();

    private Future scanFuture;

    /**
     * Makes reportUninstall send at most one event per package name for the life of this instance.
     */
    private HashSet<String> reportedPkgs = new HashSet<>();

    private AppManager2(Context context) {
        NLog.e("AppManager", "new AppManager");
        contextRef = new WeakReference<>(context);
    }

    /**
     * True once the resolver has called onFinished and no reset has happened since.
     */
    public boolean isStatsLoaded() {
        return statsDone.get();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AppManager2 getInstance() {
        if (null == instance) {
            instance = new AppManager2(BaseApplication.getApp());
        }
        return instance;
    }

    /**
     * Registers this manager as a notifier before starting the uninstall. It then asks
     * UninstallManager to watch the name, so UninstallCallback can drop the package from the
     * cache.
     */
    public void uninstall(InstalledPackageInfo pkg) {
        UninstallManager.getInstance().addNotifier(this);
        UninstallManager.getInstance().uninstall(pkg);
        List<String> pkgs = new ArrayList<>();
        pkgs.add(pkg.packageName);
        notifyUninstall(pkgs);
    }

    /**
     * Batch form: same order as the single-package version, with all names watched under one
     * UninstallCallback.
     */
    public void uninstall(List<InstalledPackageInfo> pkgs) {
        UninstallManager.getInstance().addNotifier(this);
        UninstallManager.getInstance().uninstallAll(pkgs);
        List<String> pkgNames = new ArrayList<>();
        for (InstalledPackageInfo pkg : pkgs) {
            pkgNames.add(pkg.packageName);
        }
        notifyUninstall(pkgNames);
    }

    private void notifyUninstall(final List<String> pkgs) {
        UninstallManager.getInstance().watchUninstall(pkgs, new UninstallCallback(this));
    }

    public void requestRefresh() {
        pendingRefresh = true;
    }

    public void addListener(AppDeleteCallback listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppDeleteCallback listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /**
     * Clears the cache and both stats flags, stops the old size resolver and cancels any running
     * scan; scanStarted and pendingRefresh are left unchanged. With no live Context, no new
     * resolver is created, and the old, stopped one stays in sizeResolver.
     */
    private void reset() {
        NLog.d("AppManager", "reset");
        installedPackages.clear();
        statsReady.set(false);
        if (sizeResolver != null) {
            sizeResolver.stop();
        }
        statsDone.set(false);
        // Cancel with interruption. refresh then sees the future as cancelled or done and submits
        // a new ScanTask.
        if (scanFuture != null) {
            scanFuture.cancel(true);
        }

        if (contextRef != null && contextRef.get() != null) {
            sizeResolver = new SystemPkgSizeResolver(contextRef.get(), new SizeStatsCallback(this));
            sizeResolver.start();
        }
    }

    /**
     * Cancels the scan, stops the resolver, drops listeners and clears the singleton. Receiver and
     * notifier registrations are not undone here.
     */
    public void destroy() {
        if (scanFuture != null) {
            scanFuture.cancel(true);
            scanFuture = null;
        }
        if (sizeResolver != null) {
            sizeResolver.stop();
        }
        synchronized (this) {
            listeners.clear();
        }
        instance = null;
    }

    /**
     * Matches by package name and stops at the first hit; stats for an uncached package are
     * ignored. totalSize is data + code + cache: for example, 10 MB data, 40 MB code and 2 MB
     * cache give 52 MB, which formatSize turns into the description text.
     */
    void applyStats(PackageStats stats) {

        for (int i = 0; i < installedPackages.size(); i++) {
            final InstalledPackageInfo info = installedPackages.get(i);
            if (info == null) {
                continue;
            }
            if (info.packageName.equals(stats.packageName)) {
                info.dataSize = stats.dataSize;
                info.codeSize = stats.codeSize;
                info.cacheSize = stats.cacheSize;
                info.totalSize = info.dataSize + info.codeSize + info.cacheSize;
                info.description = SizeFormatter.formatSize(info.totalSize);

                break;
            }
        }
    }

    public void refresh(boolean force) {
        // A pending broadcast upgrades any call to a forced one and is consumed here.
        if (pendingRefresh) {
            pendingRefresh = false;
            force = true;
        }
        if (force) {

            // If reset throws, the refresh ends before scanStarted is set, leaving the flags as
            // far as reset got.
            try {
                reset();
            } catch (Exception e) {
                return;
            } catch (Error e) {
                return;
            }
            scanStarted.set(true);
            // reset has just cancelled any earlier future, so the future is cancelled or done here
            // and a new ScanTask is submitted.
            if (scanFuture == null || scanFuture.isCancelled() || scanFuture.isDone()) {
                installedPackages.clear();
                scanFuture = CommonInfo.submit(new ScanTask(this));
            }
        } else {
            // Scan in progress: listeners get the current, possibly partial list, and onShown
            // follows only when sizes are also done.
            if (scanStarted.get()) {
                if (statsReady.get()) {
                    //待拉走的数据
                    synchronized (this) {
                        for (AppDeleteCallback listener : listeners) {
                            listener.onPackagesRemoved(installedPackages);
                        }
                    }
                    if (statsDone.get()) {
                        synchronized (this) {
                            for (AppDeleteCallback listener : listeners) {
                                listener.onShown();
                            }
                        }
                    }
                } else {
                    //待拉走的数据
                    synchronized (this) {
                        for (AppDeleteCallback listener : listeners) {
                            listener.onPackagesRemoved(installedPackages);
                        }
                    }
                }
            } else {
                // No scan running: replay the finished list with onShown, or start a forced scan
                // when stats have not completed, as on first use.
                if (statsDone.get()) {
                    synchronized (this) {
                        for (AppDeleteCallback listener : listeners) {
                            listener.onPackagesRemoved(installedPackages);
                            listener.onShown();
                        }
                    }
                } else {
                    refresh(true);
                }
            }
        }
    }

    /**
     * Returns the receiver so the caller can unregister it; returns null when the activity is null
     * or finishing.
     */
    public BroadcastReceiver registerAppChangeReceiver(final Activity context) {
        if (null == context || context.isFinishing()) {
            return null;
        }
        AppChangeReceiver receiver = new AppChangeReceiver(this);
        NLog.d("AppManager", "registerAppChangeReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("my_package_removed");
        filter.addAction("my_package_replaced");
        filter.addAction("my_package_added");
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        // The my_package_* actions come from the app itself (InstallReport): not exported (required
        // from API 33 with targetSdk 34); the system's broadcast still arrives.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    public BroadcastReceiver registerMediaReceiver(final Activity context) {
        if (null == context || context.isFinishing()) {
            return null;
        }
        final MediaMountReceiver receiver = new MediaMountReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        // Media intents carry a file: URI, so the filter needs the file data scheme to match them.
        filter.addDataScheme("file");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * Only detaches from UninstallManager; listeners added with addListener stay registered.
     */
    public void unregisterListener() {
        UninstallManager.getInstance().removeNotifier(this);
    }

    @Override
    public void onPackageRemoved(InstalledPackageInfo pkg) {
        removeInstalled(pkg);
    }

    /**
     * Relies on InstalledPackageInfo.equals, so an uncached package produces no callbacks.
     * Listeners are iterated here without synchronizing on this instance.
     */
    final void removeInstalled(InstalledPackageInfo pkg) {
        if (installedPackages.contains(pkg)) {
            NLog.e("AppManager", "通知卸载%s", pkg.packageName);
            installedPackages.remove(pkg);
            for (AppDeleteCallback callback : listeners) {
                callback.onPackageRemoved(pkg);
            }
        }
    }

    /**
     * Called from AppChangeReceiver after the package has been appended to the cache; each
     * listener receives it through onPackageFailed.
     */
    final void notifyInstalled(InstalledPackageInfo pkg) {
        NLog.i("AppManager", "通知安装%s", pkg.packageName);
        for (AppDeleteCallback callback : listeners) {
            callback.onPackageFailed(pkg);
        }
    }

    /**
     * Linear search by package name that returns the first match, or null when the name is absent
     * or the list is empty.
     */
    InstalledPackageInfo findInstalled(String packageName) {
        for (InstalledPackageInfo pkg : installedPackages) {
            if (pkg.packageName.equals(packageName)) {
                return pkg;
            }
        }
        return null;
    }

    public boolean contains(String packageName) {
        return findInstalled(packageName) != null;
    }

    /**
     * Listed apps that have a launcher entry.
     */
    public ArrayList<InstalledPackageInfo> getLaunchPkgInfos() {
        return filterLaunchable(true);
    }

    /**
     * Listed apps without a launcher entry.
     */
    public ArrayList<InstalledPackageInfo> getNoLaunchPkgInfos() {
        return filterLaunchable(false);
    }

    /**
     * Iterates a copy of the cache, so the loop is not disturbed by list changes, and asks
     * PackageManager about each package. A package counts as launchable when
     * getLaunchIntentForPackage is non-null. Returns an empty list once the Context has been
     * collected.
     */
    private ArrayList<InstalledPackageInfo> filterLaunchable(boolean launchable) {
        ArrayList<InstalledPackageInfo> result = new ArrayList<>();
        Context context = contextRef.get();
        if (context == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (InstalledPackageInfo info : new ArrayList<>(installedPackages)) {
            if (info != null && (pm.getLaunchIntentForPackage(info.packageName) != null) == launchable) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Also true for any package while UninstallManager reports an uninstall in progress.
     */
    public boolean isRecentlyUninstalled(String pkg) {
        return uninstalledPkgs.contains(pkg) || UninstallManager.getInstance().isUninstalling();
    }

    public void reportUninstall(Context context, String pkg) {
        if (reportedPkgs.contains(pkg)) {
            return;
        }
        reportedPkgs.add(pkg);
        boolean openService = AccessibilityChecker.isServiceEnabled(context, SystemUtils.getPackageName(), MonitorAccessibilityService.class.getName());
        // "1" when isRecentlyUninstalled holds for the package, otherwise "2". The last event
        // field is "2" when MonitorAccessibilityService is enabled and "1" when it is not.
        String manual = isRecentlyUninstalled(pkg) ? "1" : "2";

        UninstallEvent event = new UninstallEvent(manual, pkg, "0", "0", "1", openService ? "2" : "1");
        DataReportManager2.getInstance().report(event);
    }

    public int getInstalledCount() {
        return installedPackages != null ? installedPackages.size() : 0;
    }

    /**
     * Packages whose stats have not arrived contribute whatever totalSize they were created with.
     */
    public long getTotalSize() {
        long total = 0;
        if (installedPackages != null) {
            for (InstalledPackageInfo info : installedPackages) {
                if (null != info) {
                    total += info.totalSize;
                }
            }
        }
        return total;
    }

    /**
     * Receives the installed apps once their sizes are known.
     */
    public interface AppAllLoadListener {
        void onAppLoaded(ArrayList<InstalledPackageInfo> apps);
    }
}
