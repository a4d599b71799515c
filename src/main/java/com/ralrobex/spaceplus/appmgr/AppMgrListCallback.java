/*
 * Applies the app manager's uninstall results to the activity. It removes or restores entries in
 * the activity's package lists and in the shared selection, updates the count, and forwards each
 * result to every tab page.
 */
package com.ralrobex.spaceplus.appmgr;

import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralsadex.framework.log.NLog;

import java.util.List;

class AppMgrListCallback implements AppDeleteCallback {

    final AppMgrActivity activity;

    AppMgrListCallback(AppMgrActivity activity) {
        this.activity = activity;
    }

    /**
     * The new list is not applied during this call; AppListUpdateRunnable replaces packageInfos
     * later on the handler's thread.
     */
    @Override
    public void onPackagesRemoved(List<InstalledPackageInfo> adInfos) {
        // Refresh list
        activity.handler.post(new AppListUpdateRunnable(this, adInfos));
    }

    @Override
    public void onAllRemoved() {
        activity.dataLoader.notifyCallback(false, "2");
        for (AppFreqBaseView freqBaseView : activity.tabPages) {
            freqBaseView.onAllRemoved();
        }
    }

    @Override
    public void onShown() {
        activity.dataLoader.notifyCallback("2");
        for (AppFreqBaseView freqBaseView : activity.tabPages) {
            freqBaseView.onShown();
        }
    }

    @Override
    public void onPackageRemoved(InstalledPackageInfo adInfo) {
        NLog.d(activity.tag, "uninstall %s", adInfo.appName);
        // Remove the package from list
        if (activity.sharedPackageList != null) {
            activity.sharedPackageList.remove(adInfo);
            if (activity.sharedPackageList.isEmpty()) {
                // Show uninstall tip
                NLog.d(activity.tag, "show dialog");
                activity.scheduleRefresh();
            }
        }
        activity.packageInfos.remove(adInfo);
        // selectedList is static and shared by all pages, so the removed package must also leave
        // it here.
        AppFreqBaseView.selectedList.remove(adInfo);
        activity.updateAppCount(true);
        for (AppFreqBaseView freqBaseView : activity.tabPages) {
            freqBaseView.onPackageRemoved(adInfo);
        }
    }

    @Override
    public void onPackageFailed(InstalledPackageInfo adInfo) {
        // Add the package back to list if failed
        activity.packageInfos.add(adInfo);
        // The failed package has just been re-added at the end of packageInfos, before the loader
        // and each page are told.
        activity.dataLoader.notifyCallback(true, "2");
        for (AppFreqBaseView freqBaseView : activity.tabPages) {
            freqBaseView.onPackageFailed(adInfo);
        }
    }
}
