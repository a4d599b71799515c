package com.ralrobex.spaceplus.appmgr.loader;

import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the installed user apps with their sizes through AppManager2 and hands a copy of the list
 * to one listener, once every size is known. The listener may be called on any thread.
 */
public class AppListLoader implements AppDeleteCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<InstalledPackageInfo> packages;
    private AppManager2.AppAllLoadListener listener;
    private boolean attached = false;

    /**
     * Starts following AppManager2's list.
     */
    public void init() {
        if (!attached) {
            attached = true;
            AppManager2.getInstance().addListener(this);
        }
    }

    /**
     * Asks AppManager2 for its list: a loaded list is replayed at once, otherwise it is scanned.
     */
    public void load(AppManager2.AppAllLoadListener listener) {
        init();
        synchronized (this) {
            this.listener = listener;
        }
        AppManager2.getInstance().refresh(false);
    }

    @Override
    public void onPackagesRemoved(List<InstalledPackageInfo> list) {
        synchronized (this) {
            packages = list;
        }
    }

    /**
     * All sizes are in: the listener gets its copy and the loader detaches; the detach is posted,
     * since AppManager2 is walking its listeners right now.
     */
    @Override
    public void onShown() {
        AppManager2.AppAllLoadListener target;
        ArrayList<InstalledPackageInfo> copy;
        synchronized (this) {
            target = listener;
            if (target == null || packages == null) {
                return;
            }
            listener = null;
            copy = new ArrayList<>(packages);
        }
        mainHandler.post(new DetachRunnable(this));
        target.onAppLoaded(copy);
    }

    final void detach() {
        if (attached && listener == null) {
            attached = false;
            AppManager2.getInstance().removeListener(this);
        }
    }

    @Override
    public void onAllRemoved() {
    }

    @Override
    public void onPackageRemoved(InstalledPackageInfo info) {
    }

    @Override
    public void onPackageFailed(InstalledPackageInfo info) {
    }
}
