package com.ralrobex.spaceplus.main.view;

import android.animation.ValueAnimator;

/**
 * Feeds each animator frame to AbsDashScanHelper: every channel is shown at the animated fraction
 * of the way from its value to its target.
 */
class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AbsDashScanHelper helper;

    ScanUpdateListener(AbsDashScanHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (helper.isStopped()) {
            return;
        }
        int[] values = new int[helper.channels.length];
        helper.updateValues(values, AbsDashScanHelper.ANIM_TYPE.anim, animation.getAnimatedFraction());
        helper.onValuesChanged(false, values);
    }
}
