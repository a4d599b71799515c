package com.ralrobex.spaceplus.appmgr.uninstallmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Drives the system uninstall screens one package after another. The next screen opens when the
 * previous one has closed, which resume() (called when the app manager screen comes back) detects.
 * Removal is seen either there, through PackageManager, or through the PACKAGE_REMOVED broadcast;
 * observers of the package and then notifiers are told.
 */
public class UninstallManager {

    private static final String TAG = UninstallManager.class.getSimpleName();

    private static UninstallManager instance;

    private final Context context;
    private final List<UninstallNotifier> notifiers = new ArrayList<>();
    /**
     * Packages waiting for their uninstall screen, in request order.
     */
    private final LinkedList<InstalledPackageInfo> pending = new LinkedList<>();
    /**
     * The package whose uninstall screen is open, or null.
     */
    private InstalledPackageInfo current;
    /**
     * Packages asked for and not yet seen removed. A package whose screen was cancelled stays
     * here, since its removal broadcast can still come after the screen has closed.
     */
    private final Map<String, InstalledPackageInfo> requested = new HashMap<>();
    private final Map<String, List<UninstallObserver>> watchers = new HashMap<>();
    private BroadcastReceiver removedReceiver;

    public static synchronized UninstallManager getInstance() {
        if (instance == null) {
            instance = new UninstallManager(SpaceApplication.getAppContext());
        }
        return instance;
    }

    private UninstallManager(Context context) {
        this.context = context;
    }

    public synchronized void addNotifier(UninstallNotifier notifier) {
        if (notifier != null && !notifiers.contains(notifier)) {
            notifiers.add(notifier);
        }
    }

    public synchronized void removeNotifier(UninstallNotifier notifier) {
        notifiers.remove(notifier);
    }

    public void uninstall(InstalledPackageInfo pkg) {
        uninstallAll(Collections.singletonList(pkg));
    }

    /**
     * Queues the packages behind any already waiting; a package already queued or on screen is
     * not queued twice.
     */
    public void uninstallAll(List<InstalledPackageInfo> pkgs) {
        synchronized (this) {
            for (InstalledPackageInfo pkg : pkgs) {
                if (pkg == null || pkg.packageName == null || pending.contains(pkg) || pkg.equals(current)) {
                    continue;
                }
                requested.put(pkg.packageName, pkg);
                pending.add(pkg);
            }
            registerReceiver();
        }
        startNext();
    }

    /**
     * The observer is told once for each of the packages when it is gone.
     */
    public synchronized void watchUninstall(List<String> pkgs, UninstallObserver observer) {
        for (String pkg : pkgs) {
            List<UninstallObserver> list = watchers.get(pkg);
            if (list == null) {
                list = new ArrayList<>();
                watchers.put(pkg, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
        registerReceiver();
    }

    public synchronized boolean isUninstalling() {
        return current != null || !pending.isEmpty();
    }

    /**
     * Opens no further uninstall screens. Removals of packages already asked for are still
     * reported.
     */
    public synchronized void stopUninstall() {
        pending.clear();
        current = null;
    }

    /**
     * The uninstall screen of the current package has closed: reports it if it is gone, then opens
     * the next screen.
     */
    public void resume() {
        InstalledPackageInfo done;
        synchronized (this) {
            done = current;
            current = null;
        }
        if (done == null) {
            return;
        }
        if (!isInstalled(done.packageName)) {
            onRemoved(done.packageName);
        } else {
            NLog.d(TAG, "uninstall of %s not done", done.packageName);
        }
        startNext();
    }

    /**
     * Forgets every queued package, watcher and notifier, and stops listening for removals.
     */
    public synchronized void release() {
        pending.clear();
        current = null;
        requested.clear();
        watchers.clear();
        notifiers.clear();
        unregisterReceiver();
    }

    private void startNext() {
        while (true) {
            InstalledPackageInfo next;
            synchronized (this) {
                if (current != null) {
                    return;
                }
                next = pending.poll();
                if (next == null) {
                    return;
                }
                current = next;
            }
            if (!isInstalled(next.packageName)) {
                synchronized (this) {
                    current = null;
                }
                onRemoved(next.packageName);
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + next.packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityUtils.startActivitySafely(context, intent)) {
                NLog.d(TAG, "uninstall screen for %s", next.packageName);
                return;
            }
            NLog.e(TAG, "no uninstall screen for %s", next.packageName);
            synchronized (this) {
                current = null;
            }
        }
    }

    /**
     * Observers first: AppManager2's observer drops the package from its list and remembers it as
     * uninstalled, which the notifiers rely on.
     */
    void onRemoved(String pkg) {
        InstalledPackageInfo info;
        List<UninstallObserver> observers;
        List<UninstallNotifier> targets;
        synchronized (this) {
            info = requested.remove(pkg);
            observers = watchers.remove(pkg);
            if (info == null && observers == null) {
                return;
            }
            if (info == null) {
                info = new InstalledPackageInfo(pkg, null);
            }
            pending.remove(info);
            targets = new ArrayList<>(notifiers);
            if (requested.isEmpty() && watchers.isEmpty()) {
                unregisterReceiver();
            }
        }
        NLog.d(TAG, "uninstalled %s", pkg);
        if (observers != null) {
            for (UninstallObserver observer : observers) {
                observer.onPackageUninstalled(pkg);
            }
        }
        for (UninstallNotifier notifier : targets) {
            notifier.onPackageRemoved(info);
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void registerReceiver() {
        if (removedReceiver == null) {
            removedReceiver = new PackageRemovedReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            try {
                context.registerReceiver(removedReceiver, filter);
            } catch (Exception e) {
                NLog.printStackTrace(e);
                removedReceiver = null;
            }
        }
    }

    private void unregisterReceiver() {
        if (removedReceiver != null) {
            try {
                context.unregisterReceiver(removedReceiver);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
            removedReceiver = null;
        }
    }
}
