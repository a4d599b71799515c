package com.ralrobex.spaceplus.boost;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class QuickBoostLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QuickBoostActivity activity;
    final Rect rect;

    QuickBoostLayoutListener(QuickBoostActivity activity, Rect rect) {
        this.activity = activity;
        this.rect = rect;
    }

    @Override
    public void onGlobalLayout() {
        // Fires once: the ripple starts at rect on the first global layout, then the listener
        // unregisters itself.
        activity.startRippleAt(rect);
        activity.rippleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
