package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;

import java.util.ArrayList;

/**
 * Must run on the UI thread. It starts the boost and then stops the given packages.
 */
class ForceStopRunnable implements Runnable {

    final QuickBoostScanCallback scanCallback;
    final ArrayList packageNames;

    ForceStopRunnable(QuickBoostScanCallback scanCallback, ArrayList pkgList) {
        this.scanCallback = scanCallback;
        this.packageNames = pkgList;
    }

    @Override
    public void run() {
        // The boost is started with the package count before any stop begins. The listener is
        // attached only after the stop starts.
        SpecialBoostManager.getInstance(scanCallback.activity).startBoost(packageNames.size(), QuickBoostActivity.class);
        AccessibilityChecker.startForceStop("force_stop", packageNames, true);
        SpecialBoostManager.getInstance(scanCallback.activity).setCallback(scanCallback.activity);
        SpaceApplication.getInstance().finishBoostActivity();
    }
}
