package com.ralrobex.spaceplus.main.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread ticker of AbsDashScanHelper. Each message 18 moves every channel one auto step toward
 * its target, hands the values on and queues the next tick until the helper is finished.
 */
class ScanHandler extends Handler {
    final AbsDashScanHelper helper;

    ScanHandler(AbsDashScanHelper helper) {
        super(Looper.getMainLooper());
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 18 || helper.isStopped()) {
            return;
        }
        int[] values = new int[helper.channels.length];
        helper.updateValues(values, AbsDashScanHelper.ANIM_TYPE.auto, 0);
        helper.onValuesChanged(helper.isFinished(), values);
        helper.scheduleUpdate();
    }
}
