/*
 * Replaces the activity's installed-package list with a new one on the handler's thread. It stamps
 * each entry with its last-use time and use frequency from the activity's usage maps, then hands
 * one copy of the list to every tab page.
 */
package com.ralrobex.spaceplus.appmgr;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;

import java.util.ArrayList;
import java.util.List;

class AppListUpdateRunnable implements Runnable {

    final AppMgrListCallback owner;
    final List apps;

    AppListUpdateRunnable(AppMgrListCallback owner, List apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void run() {
        // A null list leaves the activity and all pages untouched.
        if (apps != null) {
            owner.activity.packageInfos.clear();
            owner.activity.packageInfos.addAll(apps);
            owner.activity.updateAppCount(true);
            // Either map is still null before the usage service connects, so each field is filled
            // only when its own map exists.
            if (owner.activity.lastOpenTimes != null || owner.activity.frequentUsageTimes != null) {
                for (InstalledPackageInfo adInfo : owner.activity.packageInfos) {
                    if (owner.activity.lastOpenTimes != null) {
                        Long ts = owner.activity.lastOpenTimes.get(adInfo.packageName);
                        if (ts != null) {
                            adInfo.lastUsedTime = ts;
                        } else {
                            // Packages with no recorded open time fall back to their install time.
                            adInfo.lastUsedTime = adInfo.installTime;
                        }
                    }
                    if (owner.activity.frequentUsageTimes != null) {
                        Long usage = owner.activity.frequentUsageTimes.get(adInfo.packageName);
                        if (usage != null) {
                            adInfo.usedFrequency = usage;
                        } else {
                            adInfo.usedFrequency = 0L;
                        }
                    }
                }
            }
            // The entries are the same objects held in packageInfos, so the times set above show
            // through this copy.
            ArrayList list = new ArrayList(apps.size());
            list.addAll(apps);
            for (AppFreqBaseView freqBaseView : owner.activity.tabPages) {
                freqBaseView.setItems(list);
            }
        }
    }
}
