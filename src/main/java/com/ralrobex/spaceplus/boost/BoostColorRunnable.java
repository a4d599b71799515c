package com.ralrobex.spaceplus.boost;

import android.graphics.drawable.ColorDrawable;

import com.hawk.clean.spaceplus.R;

class BoostColorRunnable implements Runnable {
    final BoostActivity activity;

    BoostColorRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same as BoostSkinRunnable, but the color is read through ResourceUtil.
        final int titleColor = com.ralrobex.spaceplus.util.ResourceUtil.getColor(R.color.sk_layout_top_color);
        activity.getActionBarSafe().setBackgroundDrawable(new ColorDrawable(titleColor));
        activity.mContainer.setBackgroundColor(titleColor);
        activity.mTopLayout.setBackgroundColor(titleColor);
    }
}
