package com.ralrobex.spaceplus.boost;

import android.view.View;
import android.view.animation.Animation;

import com.ralrobex.spaceplus.util.SizeFormatter;

class BoostAnimationListener implements Animation.AnimationListener {
    final BoostActivity activity;

    BoostAnimationListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.fixHeaderLayout();
        // Undoes the scroll lock that BoostPreDrawListener sets before the scan starts.
        activity.mGridLayoutManager.setScrollEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mSubtitle.setVisibility(View.VISIBLE);
        // mLastAction is overwritten with the formatted checked size each time the animation ends,
        // and the same string is then passed to the report.
        activity.mLastAction = SizeFormatter.formatSize(activity.mCheckedSize);
        final String memory = SizeFormatter.formatSize(activity.mTotalMemory);
        activity.reportBoostScanData("2", activity.mLastAction, memory);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
