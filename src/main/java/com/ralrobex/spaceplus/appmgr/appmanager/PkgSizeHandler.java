/*
 * Passes PackageStats carried by messages on the given looper to
 * SystemPkgSizeResolver.onStatsReceived, on that looper's thread.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PkgSizeHandler extends Handler {

    final SystemPkgSizeResolver resolver;

    public PkgSizeHandler( SystemPkgSizeResolver resolver ,Looper looper){
        super(looper);
        this.resolver =resolver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what 90 is handled, and its obj must be a PackageStats or the cast throws;
            // other codes are ignored.
            case 90:

                PackageStats pStats = (PackageStats) msg.obj;
                resolver.onStatsReceived(pStats);
                break;
            default:
                break;
        }
    }
}
