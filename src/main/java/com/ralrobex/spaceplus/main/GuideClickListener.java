/*
 * Click handler for guide views whose tag holds a page index; it shows that page and then moves
 * the indicator to the same index.
 */
package com.ralrobex.spaceplus.main;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener needs an Integer tag: a missing tag throws
        // NullPointerException and any other type throws ClassCastException.
        int index = ((Integer) v.getTag()).intValue();
        activity.showPage(index);
        activity.updateIndicator(index);
    }
}
