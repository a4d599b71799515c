/*
 * Toolbar navigation click: unlocks the drawer, toggles it through MainActivity.showSlideMenu,
 * then clears the badge dot and its stored flag.
 */
package com.ralrobex.spaceplus.main;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final MainActivity activity;

    NavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setDrawerEnabled(true);
        activity.showSlideMenu(activity.drawerToggle);
        activity.hideMainPoint();
    }
}
