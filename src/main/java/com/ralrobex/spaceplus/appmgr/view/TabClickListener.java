/*
 * Bound to one tab index when the tab is created; a click only asks the ViewPager to show that
 * page and leaves the strip's currentPosition untouched.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final CategoryTabStrip tabStrip;
    final int tabIndex;


    TabClickListener(CategoryTabStrip tabStrip, int tabIndex) {
        this.tabStrip = tabStrip;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        tabStrip.viewPager.setCurrentItem(tabIndex);
    }
}
