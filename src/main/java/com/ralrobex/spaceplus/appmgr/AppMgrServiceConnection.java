/*
 * Tracks the binding to the usage monitor service. On connect it stores the service interface,
 * sets the bound flag, and loads the usage maps that AppListUpdateRunnable applies; on disconnect
 * it clears only the flag and keeps the reference and the maps.
 */
package com.ralrobex.spaceplus.appmgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralrobex.spaceplus.appmgr.service.IUsedMoniterService;

class AppMgrServiceConnection implements ServiceConnection {

    final AppMgrActivity activity;

    AppMgrServiceConnection(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.usedMonitorService = IUsedMoniterService.Stub.asInterface(service);
        activity.serviceBound.set(true);
        // Load data
        activity.frequentUsageTimes = activity.loadFrequentUsage();
        activity.lastOpenTimes = activity.loadRecentOpenTimes();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound.set(false);
    }
}
