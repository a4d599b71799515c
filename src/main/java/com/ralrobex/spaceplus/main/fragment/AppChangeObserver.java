/*
 * Forwards the app manager's removal callbacks to the owning MainFragment. Every callback except
 * onPackagesRemoved calls scheduleRefresh, and onShown, onPackageRemoved and onPackageFailed also
 * call refreshAppManager.
 */
package com.ralrobex.spaceplus.main.fragment;

import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.List;

class AppChangeObserver implements AppDeleteCallback {
    final MainFragment mainFragment;

    AppChangeObserver(MainFragment thiz) {
        this.mainFragment = thiz;
    }

    @Override
    public void onPackagesRemoved(List<InstalledPackageInfo> apks) {
    }

    @Override
    public void onAllRemoved() {
    	// When everything is removed only scheduleRefresh runs, unlike the single-package and
    	// shown callbacks, which also refresh the app manager.
    	mainFragment.scheduleRefresh();
    }

    @Override
    public void onShown() {
    	mainFragment.scheduleRefresh();
    	mainFragment.refreshAppManager();
    }

    @Override
    public void onPackageRemoved(InstalledPackageInfo rm) {
    	mainFragment.scheduleRefresh();
    	mainFragment.refreshAppManager();
    }

	@Override
	public void onPackageFailed(InstalledPackageInfo rm) {
		mainFragment.scheduleRefresh();
		mainFragment.refreshAppManager();
	}
}
