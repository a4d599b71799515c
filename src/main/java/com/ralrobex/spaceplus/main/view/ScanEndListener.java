package com.ralrobex.spaceplus.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, every channel keeps the target it reached, and the auto ticker takes
 * over to deliver the final values and report the end.
 */
class ScanEndListener extends AnimatorListenerAdapter {
    final AbsDashScanHelper helper;

    ScanEndListener(AbsDashScanHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (Channel ch : helper.channels) {
            ch.value = ch.target;
        }
        helper.scheduleUpdate();
    }
}
