/*
 * Receives results from the resolver started in AppManager2.reset. It writes each PackageStats
 * into the cache through applyStats and then notifies listeners; onFinished marks stats as done
 * and ends the scan phase.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.pm.PackageStats;

import java.util.List;

class SizeStatsCallback implements PkgSizeCallback {
    final AppManager2 owner;

    SizeStatsCallback(AppManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSizesLoaded(List<PackageStats> stats) {
        for (int i = 0; i < stats.size(); i++) {
            final PackageStats stat = stats.get(i);
            owner.applyStats(stat);
        }
        synchronized (owner) {
            for (AppDeleteCallback listener : owner.listeners) {
                listener.onAllRemoved();
            }
        }
    }

    @Override
    public void onFinished() {
        synchronized (owner) {
            owner.statsDone.set(true);
            for (AppDeleteCallback listener : owner.listeners) {
                listener.onShown();
            }
            // Clearing scanStarted makes the next refresh(false) replay the finished list instead
            // of taking the in-progress path.
            owner.scanStarted.set(false);
        }
    }
}
