package com.ralrobex.spaceplus.appmgr.uninstallmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Passes removals of packages (not replacements by an update) on to UninstallManager while it
 * waits for some.
 */
class PackageRemovedReceiver extends BroadcastReceiver {

    final UninstallManager manager;

    PackageRemovedReceiver(UninstallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        manager.onRemoved(data.getSchemeSpecificPart());
    }
}
