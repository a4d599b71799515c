package com.ralrobex.spaceplus.boost;

import android.graphics.drawable.ColorDrawable;

import com.hawk.clean.spaceplus.R;

class BoostSkinRunnable implements Runnable {

    final BoostActivity activity;

    BoostSkinRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One skin color is applied to the action bar, container and top layout so that they
        // match.
        final int titleColor = solid.ren.skinlibrary.g.d.a(R.color.sk_layout_top_color);
        activity.getActionBarSafe().setBackgroundDrawable(new ColorDrawable(titleColor));
        activity.mContainer.setBackgroundColor(titleColor);
        activity.mTopLayout.setBackgroundColor(titleColor);
    }
}
