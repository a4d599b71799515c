package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;

class QuickBoostCleanRunnable implements Runnable {
    final QuickBoostActivity activity;

    QuickBoostCleanRunnable(QuickBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpecialBoostManager.getInstance(activity).finishBoost(0);
        // Shows the memory total summed in QuickBoostScanCallback.
        OneKeyBoost.showScanResult(activity.boostProgress);
    }
}
