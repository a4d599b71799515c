/*
 * Runs measureLayouts once after the transition's first layout pass.
 */
package com.ralrobex.spaceplus.junk;

import android.view.ViewTreeObserver;

class JunkGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final JunkTransitionRunnable parent;

    JunkGlobalLayoutListener(JunkTransitionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps later layout passes from calling measureLayouts again.
        parent.activity.subUnitText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        parent.activity.measureLayouts();
    }
}
